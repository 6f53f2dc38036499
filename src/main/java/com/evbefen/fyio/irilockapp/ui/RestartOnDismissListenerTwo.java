/*
 * When its dialog is dismissed and currentFragment equals 0, calls restartCapture on the
 * activity's capture fragment, and does nothing otherwise.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class RestartOnDismissListenerTwo implements DialogInterface.OnDismissListener {
    final VerifyActivity activity;

    RestartOnDismissListenerTwo(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.currentFragment == 0) {
            activity.captureFragment.restartCapture();
        }
    }
}
