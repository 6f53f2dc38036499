/*
 * OK button of the capture-failed alert: checks the USB device and permission through
 * ensureDeviceReady before any restart.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class RetryDeviceClickListener implements android.content.DialogInterface.OnClickListener {
	final RegisterUserProfileDialog owner;

	RetryDeviceClickListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.ensureDeviceReady();
	}
}
