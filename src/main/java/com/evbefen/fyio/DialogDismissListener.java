/*
 * Sets DeviceManager.dialogOpen to false whenever the dialog is dismissed, whatever caused the
 * dismissal, so the flag reads false once it closes.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DeviceManager manager;

    DialogDismissListener(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.dialogOpen = false;
    }
}
