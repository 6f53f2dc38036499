/*
 * OK-button listener for the invalid-email alert raised by RecoveryEmailClickListener; its onClick
 * is empty, so the recovery-email dialog behind it stays open for another try.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class InvalidEmailDialogListener implements DialogInterface.OnClickListener {
    final RecoveryEmailClickListener listener;

    InvalidEmailDialogListener(RecoveryEmailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
