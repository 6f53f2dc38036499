/*
 * Closes the view-mode dialog when its all-file radio button is clicked, clearing the dialog's
 * shared static open flag first.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

class AllFileClickListener implements View.OnClickListener {

    final ViewModeDialog dialog;


    AllFileClickListener(ViewModeDialog parentDialog) {
        dialog = parentDialog;
    }

    public void onClick(View v) {
        ViewModeDialog.dialogOpen = false;
        dialog.dismiss();
    }
}
