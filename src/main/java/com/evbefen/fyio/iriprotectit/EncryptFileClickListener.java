/*
 * Closes the view-mode dialog when its encrypt-file radio button is clicked, clearing the dialog's
 * shared static open flag first.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

class EncryptFileClickListener implements View.OnClickListener {

    final ViewModeDialog dialog;


    EncryptFileClickListener(ViewModeDialog parentDialog) {
        dialog = parentDialog;
    }

    public void onClick(View v) {
        ViewModeDialog.dialogOpen = false;
        dialog.dismiss();
    }
}
