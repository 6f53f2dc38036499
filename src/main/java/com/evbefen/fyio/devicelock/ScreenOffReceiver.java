package com.evbefen.fyio.devicelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbefen.fyio.service.LockStateManager;

/**
 * Marks the device lock settings lockable when the screen turns off, so the next resume of
 * DeviceLockPreferenceActivity asks for verification again.
 */
class ScreenOffReceiver extends BroadcastReceiver {

	final DeviceLockPreferenceActivity activity;

	ScreenOffReceiver(DeviceLockPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			LockStateManager.setDeviceLockMainLockable(activity, true);
		}
	}
}
