/*
 * Four kinds of lifecycle events: a new start, a new intent, rotation and resume.
 */
package com.evbefen.fyio.irilockapp.ui;

enum LifecycleEvent {
    NEW,
    NEW_INTENT,
    ROTATE,
    RESUME
}
