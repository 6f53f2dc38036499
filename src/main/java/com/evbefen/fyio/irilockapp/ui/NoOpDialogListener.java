/*
 * Click handler that holds a ForgotPinFragment reference and has an empty onClick, for dialog
 * buttons needing no action.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final ForgotPinFragment owner;

    NoOpDialogListener(ForgotPinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
