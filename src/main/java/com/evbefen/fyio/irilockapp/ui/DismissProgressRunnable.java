/*
 * Dismisses the given progress dialog when run, for example when posted to a handler.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable {
    final VerifyActivity activity;
    private final ProgressDialog progressDialog;

    DismissProgressRunnable(VerifyActivity verifyActivity, ProgressDialog dialog) {
        this.activity = verifyActivity;
        this.progressDialog = dialog;
    }

    @Override
    public void run() {
        // Any exception from dismiss, such as one thrown when the window is already gone, is
        // printed instead of propagating to the thread running this.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
