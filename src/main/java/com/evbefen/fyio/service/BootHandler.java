package com.evbefen.fyio.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.evbefen.fyio.DeviceManager;

/* 
 * Starts the device lock or the lock service when the lock is enabled, then stops itself.
 * 
 */
public class BootHandler extends Service {

	@Override
	public IBinder onBind(Intent intent) { return null; }
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(getClass().getSimpleName(), "+++++++++++++++++++++++++++BootHandler onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// "enable_device_lock" picks a full device lock over app locking alone.
		SharedPreferences prefs = DeviceManager.getPreferences(this);
		// doing the 'Lock is enabled' check
		Boolean lockEnabled = DeviceManager.isLockServiceEnabled(this);
		if (lockEnabled)
		{
			boolean isDeviceLockedValue = prefs.getBoolean("enable_device_lock", false);
			Boolean isDeviceLocked = Boolean.valueOf(isDeviceLockedValue );
			if (isDeviceLocked)
				LockServiceHelper.requestDeviceLock(this);
			else
				LockServiceHelper.startLockService(this);
		}
		
		// Stops itself at once, so each start only dispatches to the lock service.
		stopSelf();
		return START_STICKY;
	}

}
