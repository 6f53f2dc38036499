/*
 * Cancel handler for the picker dialog; its empty onClick leaves the dialog's default dismissal as
 * the only effect.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final AppPickerDialogFragment owner;

    CancelClickListener(AppPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
