/*
 * Runs when the picker dialog appears, the point at which its positive button exists. It replaces
 * the button's click handler with AddButtonClickListener, so a click closes the dialog only after
 * a successful save. It also disables the button until onCheckedCountChanged enables it.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class DialogShowListener implements DialogInterface.OnShowListener {

    private final AlertDialog dialog;
    final AppPickerDialogFragment owner;

    DialogShowListener(AppPickerDialogFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new AddButtonClickListener(this, dialog));
        button.setEnabled(false);
    }
}
