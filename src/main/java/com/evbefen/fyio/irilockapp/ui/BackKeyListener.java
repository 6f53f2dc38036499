/*
 * Treats the Back key as a cancel of the password dialog: it marks the fragment cancelled and
 * dismisses it, then returns false so the default key handling still runs.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final PasswordDialogFragment dialog;

    BackKeyListener(PasswordDialogFragment enclosingClass) {
        this.dialog = enclosingClass;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; it matches both the down and the up events.
        if (keyCode == 4) {
            this.dialog.cancelled = true;
            this.dialog.dismiss();
        }
        return false;
    }
}
