package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final AppLockFragment owner;

    EmptyDialogListener(AppLockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
