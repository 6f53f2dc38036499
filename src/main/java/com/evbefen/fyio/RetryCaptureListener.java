/*
 * OK button of the reject-quality alert: restarts device initialization, which clears the stored
 * template and begins a new capture.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class RetryCaptureListener implements android.content.DialogInterface.OnClickListener {
	final RegisterUserProfileDialog owner;

	RetryCaptureListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.restartDevice3();
	}
}
