/*
 * Receives licence-check results through LicenseCheckerCallback and forwards each one as a Message
 * code to the launcher's licenseHelper handler, where the launcher reacts. allow sends 10000,
 * dontAllow sends 10001 or 10002, and applicationError sends 10003 carrying the error code in
 * arg1.
 */
package com.evbefen.fyio;

import android.os.Message;
import android.util.Log;

import com.google.android.vending.licensing.LicenseCheckerCallback;

class LicenseResponseHandler implements LicenseCheckerCallback {
    final FYIOLauncher launcher;

    LicenseResponseHandler(FYIOLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void allow(int responseCode) {
        // Nothing is sent once the launcher is finishing, so no screen change or dialog is started
        // for a closing activity.
        if (!launcher.isFinishing()) {
            Message message = new Message();
            message.what = 10000;
            launcher.licenseHelper.sendMessage(message);
        }
    }

    @Override
    public void dontAllow(int responseCode) {
        if (!launcher.isFinishing()) {
            Message message = new Message();
            message.what = 10001;
            // A responseCode of 291 switches the code to 10002; every other code keeps 10001, and
            // arg1 is left at 0.
            if (responseCode == 291) {
                message.what = 10002;
            }
            launcher.licenseHelper.sendMessage(message);
        }
    }

    @Override
    public void applicationError(int responseCode) {
        if (!launcher.isFinishing()) {
            // For example, responseCode 5 logs "Licensing application error: 5".
            String s = String.format("Licensing application error: %1$s", responseCode);
            Log.d(FYIOApplication.getAppName(), s);
            Message message = new Message();
            message.what  = 10003;
            message.arg1 = responseCode;
            launcher.licenseHelper.sendMessage(message);
        }
    }
}
