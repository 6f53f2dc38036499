/*
 * Dialog button handler for ForgotPinFragment that clears its dialogShowing flag, then asks it to
 * send the recovery mail, passing true.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final ForgotPinFragment owner;

    CancelDialogListener(ForgotPinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.dialogShowing = false;
        this.owner.sendRecoveryMail(true);
    }
}
