/*
 * Dialog button listener that keeps a DeviceManager reference; its onClick body is empty, so a
 * press changes no state.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeviceManager manager;

    CancelDialogListener(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
