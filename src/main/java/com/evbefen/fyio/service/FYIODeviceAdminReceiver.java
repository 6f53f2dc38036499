/*
 * Device admin callbacks. When the user asks to deactivate the admin on API level 20 or lower, it
 * starts VerifyAdminDisableSafeModeService and the lock service. The returned text is the message
 * the system shows in its confirmation.
 */
package com.evbefen.fyio.service;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class FYIODeviceAdminReceiver extends DeviceAdminReceiver {
	public static boolean adminDisabling = false;
	public static final String TAG = " IriLockAppDeviceAdminReceiver";

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		// On higher API levels only the message is returned.
		if (Build.VERSION.SDK_INT <= 20)
		{
			Intent hackMe = new Intent(context, VerifyAdminDisableSafeModeService.class);
			context.startService(hackMe);
			LockServiceHelper.startLockService(context);
		}
		return "Do you want disable this app?";
	}
	
	@Override
    public void onDisabled(Context context, Intent intent) {
	}
	
	
	@Override
	public void onEnabled(Context context, Intent intent) {
	}
}
