/*
 * Close-icon handler for the password dialog: it sets cancelled before dismissing so onDismiss
 * reports a cancel to the callback.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.view.View;

class CloseImageClickListener implements View.OnClickListener {
     final PasswordDialogFragment dialog;

    CloseImageClickListener(PasswordDialogFragment enclosingClass) {
        this.dialog = enclosingClass;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelled = true;
        dialog.dismiss();
    }
}
