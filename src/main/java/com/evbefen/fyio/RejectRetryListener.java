/*
 * OK button of the low-quality dialog; it restarts device init so the user can capture again.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class RejectRetryListener implements DialogInterface.OnClickListener {
    final CaptureDialogFragment captureFragment;

    RejectRetryListener(CaptureDialogFragment fragment) {
        captureFragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        captureFragment.restartDevice2();
    }
}
