/*
 * A second ForgotPinFragment dialog click handler that stores its owner and whose onClick has an
 * empty body.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class EmptyDialogListenerTwo implements DialogInterface.OnClickListener {

    final ForgotPinFragment owner;

    EmptyDialogListenerTwo(ForgotPinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
