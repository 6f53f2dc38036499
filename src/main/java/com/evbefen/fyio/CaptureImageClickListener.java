/*
 * Tapping the capture image restarts device init through restartDevice2, which ignores the tap
 * while an init task is still running.
 */
package com.evbefen.fyio;

import android.view.View;

class CaptureImageClickListener implements View.OnClickListener {
    final CaptureDialogFragment captureFragment;

    CaptureImageClickListener(CaptureDialogFragment fragment) {
        captureFragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (v == captureFragment.irisImage) {
            captureFragment.restartDevice2();
        }

    }
}
