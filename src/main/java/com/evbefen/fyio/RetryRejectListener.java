/*
 * OK button of the no-quality alert: restarts device initialization and capture, discarding any
 * stored template.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class RetryRejectListener implements android.content.DialogInterface.OnClickListener {
	final RegisterUserProfileDialog owner;

	RetryRejectListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.restartDevice3();
	}
}
