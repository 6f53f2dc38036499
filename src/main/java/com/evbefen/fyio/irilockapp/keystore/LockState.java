/*
 * Keystore lock states that KeystoreClient.getLockState maps reply statuses onto.
 */
package com.evbefen.fyio.irilockapp.keystore;

public enum LockState {
    UNLOCKED,
    LOCKED,
    UNINITIALIZED
};
