/*
 * Click handler for a ForgotPinFragment dialog; it keeps a reference to the fragment but takes no
 * action when clicked.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final ForgotPinFragment owner;

    EmptyDialogListener(ForgotPinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
