/*
 * Dialog button handler that finishes the given AskLockInstallationAppActivity, whichever dialog
 * or button fired it.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class AskLockCancelListener implements DialogInterface.OnClickListener {
    final AskLockInstallationAppActivity activity;

    AskLockCancelListener(AskLockInstallationAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
