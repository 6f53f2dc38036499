package com.evbefen.fyio.irilockapp.ui;

/**
 * Three states of a password entry flow: idle, first entry, second entry.
 */
enum PasswordStep {

    IDLE,
    PW1,
    PW2
}
