/*
 * Dialog button listener that calls finish on the FYIOLauncher activity, so pressing it ends the
 * launcher screen and not just the dialog.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final FYIOLauncher launcher;

    ExitClickListener(FYIOLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.finish();
    }
}
