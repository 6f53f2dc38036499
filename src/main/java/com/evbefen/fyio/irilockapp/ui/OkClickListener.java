/*
 * OK handler for the lock-limit notice; its empty onClick leaves the default dismissal as the only
 * effect.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    final AppPickerDialogFragment owner;

    OkClickListener(AppPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
