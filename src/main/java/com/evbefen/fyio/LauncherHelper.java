/*
 * Handler that turns licence-result Message codes into FYIOLauncher UI calls on the thread it was
 * created on. Code 10000 dismisses the progress dialog and starts the next screen; 10001 to 10003
 * show licence dialog kinds 1 to 3, passing arg1 along.
 */
package com.evbefen.fyio;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LauncherHelper extends Handler {
    WeakReference launcherRef;

    public LauncherHelper(FYIOLauncher launcher) {
        this.launcherRef = new WeakReference(launcher);
    }

    public void handleMessage(Message message) {
        FYIOLauncher launcher = (FYIOLauncher) this.launcherRef.get();
        // The launcher is held weakly, so a message arriving after it has been collected is
        // dropped; unknown codes are ignored too.
        if (launcher != null) {
            switch (message.what) {
                case 10000:
                    launcher.dismissProgressDialog();
                    launcher.startNextScreen();
                    break;
                case 10001:
                    launcher.showLicenseDialog(1, message.arg1);
                    break;
                case 10002:
                    launcher.showLicenseDialog(2, message.arg1);
                    break;
                case 10003:
                    launcher.showLicenseDialog(3, message.arg1);
                    break;
            }
        }
    }
}
