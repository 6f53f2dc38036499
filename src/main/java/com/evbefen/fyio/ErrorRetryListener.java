/*
 * OK button of the malformed-capture dialog; it asks the fragment to restart device init, which
 * starts a new capture on success.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class ErrorRetryListener implements DialogInterface.OnClickListener {
    final CaptureDialogFragment captureFragment;

    ErrorRetryListener(CaptureDialogFragment fragment) {
        captureFragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        captureFragment.restartDevice2();
    }
}
