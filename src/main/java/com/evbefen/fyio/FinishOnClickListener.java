/*
 * Dialog button listener that calls finish on the FYIOLauncher activity, so pressing the button
 * ends the launcher screen and the dialog with it.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final FYIOLauncher launcher;

    FinishOnClickListener(FYIOLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.finish();
    }
}
