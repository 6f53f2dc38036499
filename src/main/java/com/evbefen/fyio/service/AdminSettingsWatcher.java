package com.evbefen.fyio.service;

import android.app.ActivityManager;
import android.content.Context;

public class AdminSettingsWatcher implements Runnable {

	final VerifyAdminDisableSafeModeService service;
	String settingsClassName;
	public AdminSettingsWatcher(VerifyAdminDisableSafeModeService service) {
		this.service = service;
		settingsClassName = "com.android.settings.DeviceAdminAdd";
	}

	@Override
	public void run() {
		ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		String currentTopActivity = am.getRunningTasks(2).get(0).topActivity.getClassName();
		while(true) {			
			if(currentTopActivity.equals(settingsClassName)) {
			} else {
				break;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			currentTopActivity = am.getRunningTasks(2).get(0).topActivity.getClassName();
		} 
		service.onUnlocked();
	}

}
