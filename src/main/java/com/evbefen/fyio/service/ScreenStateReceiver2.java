/*
 * Handles screen on and off broadcasts for IriLockServiceLite. Screen on restarts service.scanner.
 * Screen off clears the unlocked set and the current package and activity, so AppLaunchMonitor
 * treats the next foreground app as new and asks again. It also stops the scanner and, when device
 * lock is enabled, opens the device unlock screen.
 */
package com.evbefen.fyio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.vault.ShowStorageFolderImagesActivity;
import com.evbefen.vault.ShowVaultFolderImagesActivity;

class ScreenStateReceiver2 extends BroadcastReceiver {

    final IriLockServiceLite service;

    ScreenStateReceiver2(IriLockServiceLite service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any action other than screen on or off is ignored.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (service.scanner != null) {
                service.scanner.start();
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            LockStateManager.getInstance(service.getApplicationContext()).clearUnlocked();
            // An empty current package never equals a real package name, which forces
            // AppLaunchMonitor into its different-app branch.
            LockStateManager.getInstance(service.getApplicationContext()).setCurrentPackage("");
            LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity("");
            if (service.scanner != null) {
                service.scanner.stop();
            }

            if (LockStateManager.isDeviceLockEnabled(context)) {

                // The flag is set before the activity starts, so AppLaunchMonitor already sees the
                // unlock as pending when the next activity change arrives.
                VerifyActivity.deviceUnlockPending = true;
                Intent deviceUnlockIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
                deviceUnlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                deviceUnlockIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
                deviceUnlockIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
                deviceUnlockIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
                deviceUnlockIntent.putExtra("EXTRA_VERIFY_OPEN_FROM_SCREEN_OFF", true);
                deviceUnlockIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_unlock_device));

                // If a vault image move is under way when the screen turns off, vaultOpenPending
                // is also set on VerifyActivity.
                if (ShowStorageFolderImagesActivity.moving || ShowVaultFolderImagesActivity.moveInProgress) {
                    VerifyActivity.vaultOpenPending = true;
                }

                service.getApplicationContext().startActivity(deviceUnlockIntent);
            }
        }
    }
}
