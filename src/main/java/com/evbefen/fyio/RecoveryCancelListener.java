package com.evbefen.fyio;

import android.app.AlertDialog;
import android.view.View;

/*
    RecoveryCancelListener — click listener for the "Cancel" button on the recovery-code confirm dialog.
*/
class RecoveryCancelListener implements View.OnClickListener {

    final RecoveryManager manager;
    private final AlertDialog dialog;

    RecoveryCancelListener(RecoveryManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    // Dismiss the dialog and notify RecoveryCallbacks that the recovery was cancelled.
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        manager.recoveryCode = null;
        manager.recoveryDialogShown = false;
        manager.callback.onRecoveryCancelled();
    }
}
