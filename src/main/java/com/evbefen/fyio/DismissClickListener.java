package com.evbefen.fyio;

import android.content.DialogInterface;

/*
    DismissClickListener — invoked when the OK button of the recovery-failed dialog is clicked.
*/
class DismissClickListener implements DialogInterface.OnClickListener {

   final RecoveryConfirmListener owner;

    DismissClickListener(RecoveryConfirmListener owner) {
        this.owner = owner;
    }

    // Close the dialog without taking any further action.
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
