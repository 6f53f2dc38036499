/*
 * Recapture button of the quality-warning dialog: it replaces the dialog's init task with a new
 * one and starts it, which reinitializes the device and begins a new capture through
 * onDeviceInitResult.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

/**
 * @hide
 */
class RecaptureClickListener implements android.content.DialogInterface.OnClickListener {
	final RegisterUserProfileDialog owner;

	RecaptureClickListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.initTask = new InitDeviceTask(owner); 
		int sdkVersion = Build.VERSION.SDK_INT;
		// From Honeycomb on, plain execute() runs tasks serially, so the thread pool is requested
		// explicitly.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			owner.initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void[])null);
		} else {
			owner.initTask.execute();
		}
	}
}
