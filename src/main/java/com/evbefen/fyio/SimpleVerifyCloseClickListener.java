/*
 * Button handler for an alert from the verify activity; every click resets its capture fragment,
 * whichever button was pressed.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * Resets the capture fragment
 * @hide
 */
class SimpleVerifyCloseClickListener implements android.content.DialogInterface.OnClickListener {
	final SimpleVerifyActivity owner;

	SimpleVerifyCloseClickListener(SimpleVerifyActivity simpleVerifyActivity) {
		owner = simpleVerifyActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.captureFragment.resetCapture();
	}
}
