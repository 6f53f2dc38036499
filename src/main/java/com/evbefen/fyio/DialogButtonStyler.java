package com.evbefen.fyio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/*
    DialogButtonStyler — styles the dialog's negative and positive buttons with the app's button selector drawable.
*/
class DialogButtonStyler implements DialogInterface.OnShowListener {

    final RecoveryManager manager;
    private final AlertDialog dialog;

    DialogButtonStyler(RecoveryManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    // Apply the button drawables as soon as the dialog is shown.
    @Override
    public void onShow(DialogInterface dlg) {
        Button btnNegative, btnPositive;

        btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setBackgroundResource(Drawables.bg_button_selector);
        btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setBackgroundResource(Drawables.bg_button_selector);
    }
}
