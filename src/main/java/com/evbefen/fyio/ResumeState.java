/*
 * Lists four resume states: NEW, UPDATE_INTENT, PAUSED and RESUME.
 */
package com.evbefen.fyio;

enum ResumeState {
    NEW,
    UPDATE_INTENT,
    PAUSED,
    RESUME
}
