/*
 * Callbacks through which a decryption run reports final counts, text messages and cancellation.
 */
package com.evbefen.fyio.iriprotectit.decrypt;

public interface DecryptListener {
    void updateProgress(int err, int ok);
    void showMessage(String msg);
    void onDecryptCancelled();
}
