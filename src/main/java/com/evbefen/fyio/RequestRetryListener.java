package com.evbefen.fyio;

import android.content.DialogInterface;

/*
    RequestRetryListener — click listener for the "Request" button on the recovery-email request dialog.
*/
class RequestRetryListener implements DialogInterface.OnClickListener {

    final RecoveryManager manager;

    RequestRetryListener(RecoveryManager manager) {
        this.manager = manager;
    }

    // Start sending the recovery email.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.requestDialogShown = false;
        manager.sendRecoveryEmail();
    }
}
