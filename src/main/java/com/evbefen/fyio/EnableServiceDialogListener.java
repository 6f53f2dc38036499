/*
 * Dialog button listener that moves DeviceManager's setup on by setting setupStep to
 * ENABLE_SERVICE and only then calling advanceSetup.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class EnableServiceDialogListener implements DialogInterface.OnClickListener {
    final DeviceManager manager;

    EnableServiceDialogListener(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.setupStep = SetupStep.ENABLE_SERVICE;
        manager.advanceSetup();
    }
}
