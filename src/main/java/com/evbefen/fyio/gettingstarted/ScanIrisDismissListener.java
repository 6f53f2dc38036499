package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class ScanIrisDismissListener implements DialogInterface.OnDismissListener {
    final ScanIrisActivity activity;
    ScanIrisDismissListener(ScanIrisActivity activity) { this.activity = activity; }
    /**
     * Every dismissal, however it is caused, restarts capture through resumeCapture.
     */
    @Override public void onDismiss(DialogInterface dialog) { activity.irisCaptureController.resumeCapture(); }
}
