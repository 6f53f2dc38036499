/*
 * Click handler for the capture image: a tap on that exact view makes the owning dialog check the
 * USB device and start initialization.
 */
package com.evbefen.fyio;

import android.view.View;

/**
 * @hide
 */
class CaptureImageClickListener2 implements View.OnClickListener {
	final RegisterUserProfileDialog owner;	

	CaptureImageClickListener2(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.captureImageView) {
			owner.ensureDeviceReady();
		}		
	}
}
