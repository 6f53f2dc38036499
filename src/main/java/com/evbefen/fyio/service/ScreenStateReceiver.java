/*
 * Reacts to screen on and off broadcasts for LockService: turning the screen on restarts the app
 * monitor, and turning it off revokes every unlock, forgets the recorded app and stops the
 * monitor. With device lock enabled, screen off also marks a device unlock as pending and opens
 * the unlock screen, flagging a pending vault open when a move is in progress.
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

class ScreenStateReceiver extends BroadcastReceiver {
	
	
	final LockService service;
	
	ScreenStateReceiver(LockService s) {
		service = s;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if ( intent.getAction().equals( Intent.ACTION_SCREEN_ON ) )
		{
			if (service.scanner != null) service.scanner.start();
		}
		else
		if ( intent.getAction().equals( Intent.ACTION_SCREEN_OFF ))
		{
			// Clearing the unlocked list makes each locked app ask again after the screen comes
			// back, and the empty package makes the next app a switch.
			LockStateManager.getInstance(service.getApplicationContext()).clearUnlocked();
			LockStateManager.getInstance(service.getApplicationContext()).setCurrentPackage("");
			LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity("");
			if (service.scanner != null) service.scanner.stop();
			if (LockStateManager.isDeviceLockEnabled(context)) {
				// The flag is set before the screen starts, so AppChangeHandler already treats app
				// changes as a pending device unlock.
				VerifyActivity.deviceUnlockPending = true;
				Intent verifyIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
        		verifyIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_unlock_device));
        		verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		verifyIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
        		verifyIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
        		verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
        		verifyIntent.putExtra("EXTRA_VERIFY_OPEN_FROM_SCREEN_OFF", true);
        		if (ShowStorageFolderImagesActivity.moving || ShowVaultFolderImagesActivity.moveInProgress) {
					VerifyActivity.vaultOpenPending = true;
				}
        		service.getApplicationContext().startActivity(verifyIntent);
			}
		}
	}

}
