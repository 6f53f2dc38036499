/*
 * Finishes the given activity on any click, the same action AskLockCancelListener takes, so either
 * one can be attached to a closing button.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class AskLockDismissListener implements DialogInterface.OnClickListener {
    final AskLockInstallationAppActivity activity;

    AskLockDismissListener(AskLockInstallationAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
