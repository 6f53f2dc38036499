/*
 * Dialog button handler that asks the given AskLockInstallationAppActivity to lock the package
 * name captured at construction; the handler itself does not finish the activity.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class AskLockConfirmListener implements DialogInterface.OnClickListener {
    final AskLockInstallationAppActivity activity;
    private final String packageName;

    AskLockConfirmListener(AskLockInstallationAppActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.lockApplication(packageName);
    }
}
