/*
 * Resumes iris capture through the scan activity's capture controller when the retry dialog button
 * is pressed.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.DialogInterface;

class ScanIrisRetryListener implements DialogInterface.OnClickListener {
    final ScanIrisActivity activity;
    ScanIrisRetryListener(ScanIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int i) { activity.irisCaptureController.resumeCapture(); }
}
