package com.evbefen.fyio;

import android.content.DialogInterface;

/*
    OldPasswordOkListener — OK listener for the old master password dialog; clears the stored password and notifies RecoveryCallbacks.
*/
class OldPasswordOkListener implements DialogInterface.OnClickListener {

    final RecoveryManager manager;

    OldPasswordOkListener(RecoveryManager manager) {
        this.manager = manager;
    }

    // Clear the stored old password before calling onOldPasswordConfirmed.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.oldMasterPassword = null;
        manager.callback.onOldPasswordConfirmed();
    }
}
