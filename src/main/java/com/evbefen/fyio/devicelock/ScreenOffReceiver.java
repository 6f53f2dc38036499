package com.evbefen.fyio.devicelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {

	final DeviceLockPreferenceActivity activity;

	ScreenOffReceiver(DeviceLockPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction().equals("android.intent.action.SCREEN_OFF");
	}
}
