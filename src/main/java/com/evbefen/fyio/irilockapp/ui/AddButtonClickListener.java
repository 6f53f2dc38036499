/*
 * Replaces the picker dialog's Add button behaviour so that it saves the checked apps and closes
 * the dialog only when saving succeeds.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.AlertDialog;
import android.view.View;

class AddButtonClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final DialogShowListener showListener;

    AddButtonClickListener(DialogShowListener listener, AlertDialog dialog) {
        this.showListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // A false return from saveLockedApps, when the limit check fails, leaves the picker open
        // under the notice it shows.
        if(showListener.owner.saveLockedApps(showListener.owner.adapter.getCheckedApps()))
            dialog.dismiss();
    }
}
