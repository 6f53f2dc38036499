/*
 * View click handler that dismisses the given AlertDialog and then sets DeviceManager.dialogOpen
 * to false, so the flag goes false in the same step as the dialog closing.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final DeviceManager manager;
    private final AlertDialog dialog;

    DismissDialogClickListener(DeviceManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.manager.dialogOpen = false;
    }
}
