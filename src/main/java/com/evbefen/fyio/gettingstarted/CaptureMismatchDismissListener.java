/*
 * Restarts iris capture on the owning scan activity each time the capture-mismatch dialog closes,
 * however it was closed.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class CaptureMismatchDismissListener implements DialogInterface.OnDismissListener {
    final ScanIrisCaptureDialogListener owner;
    CaptureMismatchDismissListener(ScanIrisCaptureDialogListener owner) { this.owner = owner; }
    @Override public void onDismiss(DialogInterface dialog) { owner.activity.irisCaptureController.resumeCapture(); }
}
