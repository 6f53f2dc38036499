/*
 * Dialog button listener holding a DeviceManager; its onClick body is empty, so a press changes
 * nothing.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class SettingsNoOpListener implements DialogInterface.OnClickListener {
    final DeviceManager screen;

    SettingsNoOpListener(DeviceManager screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
