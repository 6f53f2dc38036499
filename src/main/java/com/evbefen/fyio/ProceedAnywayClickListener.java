/*
 * Proceed-anyway button of the quality-warning dialog. It builds an enrollment template from the
 * device and stores it on the dialog so registration can go on, or shows the device error when
 * enrollment returns nonzero.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.fyio.capture.IrisDeviceManager;

/**
 * @hide
 */
class ProceedAnywayClickListener implements android.content.DialogInterface.OnClickListener {
	final RegisterUserProfileDialog owner;

	ProceedAnywayClickListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		IrisTemplate tpl = new IrisTemplate();
		int ret = IrisDeviceManager.enrollTemplate(tpl);
		if (ret == 0) {
			owner.setIrisTemplate(tpl);
		} else {
			owner.showDeviceError(ret);
		}
	}
}
