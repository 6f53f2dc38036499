/*
 * Handler for the dialog's close area. It sets cancelled first, so the dismiss that follows
 * reports a cancel through setDialogCancelled.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class CloseLayoutClickListener implements View.OnClickListener {
    final PasswordDialogFragment dialog;

    CloseLayoutClickListener(PasswordDialogFragment enclosingClass) {
        this.dialog = enclosingClass;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelled = true;
        dialog.dismiss();
    }
}
