/*
 * Handles the OK button of the capture-mismatch dialog by doing nothing; capture resumes through
 * the dismiss listener instead.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class CaptureMismatchOkListener implements DialogInterface.OnClickListener {
    final ScanIrisCaptureDialogListener owner;
    CaptureMismatchOkListener(ScanIrisCaptureDialogListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface d, int w) { /* no-op */ }
}
