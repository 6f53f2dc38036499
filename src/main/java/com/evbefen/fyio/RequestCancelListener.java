package com.evbefen.fyio;

import android.content.DialogInterface;

import com.evbefen.fyio.service.LockStateManager;

/*
    RequestCancelListener — click listener for the "Cancel" button on the recovery-email request dialog.
*/
class RequestCancelListener implements DialogInterface.OnClickListener {

    final RecoveryManager manager;

    RequestCancelListener(RecoveryManager manager) {
        this.manager = manager;
    }

    // Reset the attempt counter and notify RecoveryCallbacks that the request was cancelled.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.requestDialogShown = false;
        LockStateManager.getInstance(manager.context).resetAttempts();
        manager.callback.onRequestCancelled();
    }
}
