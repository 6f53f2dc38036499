/*
 * Click handler given to the builder's Add button; its onClick does nothing, because
 * DialogShowListener later replaces the button's click handler.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class AddClickListener implements DialogInterface.OnClickListener {

    final AppPickerDialogFragment owner;

    AddClickListener(AppPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
