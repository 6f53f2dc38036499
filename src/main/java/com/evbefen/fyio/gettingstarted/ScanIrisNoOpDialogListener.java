/*
 * Handles a dialog button by doing nothing, so pressing it only closes the dialog and leaves
 * capture as it is.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class ScanIrisNoOpDialogListener implements DialogInterface.OnClickListener {
    final ScanIrisActivity activity;
    ScanIrisNoOpDialogListener(ScanIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int i) {
        // No-op dismiss
    }
}
