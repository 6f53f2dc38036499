/*
 * Single-method callback signalling that some operation has completed; no result is passed.
 */
package com.evbefen.fyio.irilockapp.ui;

public interface ResultCallback {

    void onComplete();
}
