/*
 * Turns a change of the checked radio button into a mode constant for the dialog's listener, one
 * constant for each of the three known buttons, and then closes the dialog. An unknown button id
 * or a missing listener produces no callback, but the dialog still closes.
 */
package com.evbefen.fyio.iriprotectit;

import android.widget.RadioGroup;

import com.evbefen.fyio.ViewIds;

class ViewModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ViewModeDialog dialog;

    ViewModeCheckListener(ViewModeDialog parentDialog) {
        dialog = parentDialog;
    }


    public void onCheckedChanged(RadioGroup group, int button) {
        if (dialog.listener == null) {
            // No listener attached; just close the dialog below.
        } else if (button == ViewIds.radio_all_file) {
            dialog.listener.onViewModeSelected(ViewModeDialog.MODE_ALL);
        } else if (button == ViewIds.radio_encrypt_file) {
            dialog.listener.onViewModeSelected(ViewModeDialog.MODE_ENCRYPT);
        } else if (button == ViewIds.radio_encrypt_file_excp) {
            dialog.listener.onViewModeSelected(ViewModeDialog.MODE_ENCRYPT_EXCP);

        }
        // The shared flag is cleared before dismissing, so other code reading it sees the dialog
        // as closed.
        ViewModeDialog.dialogOpen = false;
        dialog.dismiss();
    }
}
