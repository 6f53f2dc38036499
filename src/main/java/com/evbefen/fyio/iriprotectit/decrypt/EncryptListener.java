/*
 * Receives a run's outcome: groups finished out of groups found, or cancellation.
 */
package com.evbefen.fyio.iriprotectit.decrypt;

public interface EncryptListener {
    public void onProgress(int done, int total);
    public void onCancelled();
}
