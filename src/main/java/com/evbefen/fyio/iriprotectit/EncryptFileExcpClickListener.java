/*
 * Closes the view-mode dialog when its encrypt-file-excp radio button is clicked, clearing the
 * dialog's shared static open flag first.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

class EncryptFileExcpClickListener implements View.OnClickListener {

    final ViewModeDialog dialog;


    EncryptFileExcpClickListener(ViewModeDialog parentDialog) {
        dialog = parentDialog;
    }

    public void onClick(View v) {
        ViewModeDialog.dialogOpen = false;
        dialog.dismiss();
    }
}
