/*
 * Dialog button handler for ForgotPinFragment that clears the fragment's dialogShowing flag and
 * resets the attempt count in LockStateManager, using the fragment's stored context.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

import com.evbefen.fyio.service.LockStateManager;

class ConfirmDisableDialogListener implements DialogInterface.OnClickListener {

    final ForgotPinFragment owner;

    ConfirmDisableDialogListener(ForgotPinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.dialogShowing = false;
        LockStateManager.getInstance(this.owner.context).resetAttempts();
    }
}
