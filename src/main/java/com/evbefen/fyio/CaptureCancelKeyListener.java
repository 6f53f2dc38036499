/*
 * Handles the back key on the capture dialog. It cancels the capture task, plays the abort sound
 * when feedback is on, and dismisses without the dismiss-time failure report. It then reports a
 * cancelled outcome with code 1.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evbefen.fyio.capture.CaptureEvent;
import com.evbefen.fyio.capture.SoundPlayer;

class CaptureCancelKeyListener implements DialogInterface.OnKeyListener {
    final CaptureDialogFragment captureFragment;

    CaptureCancelKeyListener(CaptureDialogFragment fragment) {
        captureFragment = fragment;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (captureFragment.captureTask != null) {
                captureFragment.captureTask.cancel(true);
            }
            if (captureFragment.feedbackEnabled) { SoundPlayer.play(CaptureEvent.CaptureAborted); }
            // Dismiss the dialog and inform the listener
            captureFragment.reportOnDismiss = false;
            captureFragment.dismiss();
            captureFragment.listener.onCaptureOutcome(true, 1);
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs afterwards.
        return false;
    }
}
