/*
 * Delivers messages on the looper of the thread that created it. A what of 0 calls
 * notifyControllerChanged on the controller, and every other code is ignored.
 */
package com.evbefen.fyio;

import android.os.Handler;
import android.os.Message;

/**
 * Handler forwarding change messages to the preference controller
 */
class ControllerHandler extends Handler {
    final PreferenceController controller;

    ControllerHandler(PreferenceController preferenceController) {
        controller = preferenceController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                controller.notifyControllerChanged();
                break;
            default:
                break;
        }
    }
}
