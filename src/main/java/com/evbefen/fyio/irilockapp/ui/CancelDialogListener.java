package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final AppLockFragment owner;

    CancelDialogListener(AppLockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.recoveryDialogShowing = false;
        this.owner.sendRecoveryMail(true);
    }
}
