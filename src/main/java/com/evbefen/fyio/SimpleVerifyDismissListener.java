package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * Resets the capture fragment when the first fragment is shown
 * @hide
 */
class SimpleVerifyDismissListener implements android.content.DialogInterface.OnDismissListener {
	final SimpleVerifyActivity owner;

	SimpleVerifyDismissListener(SimpleVerifyActivity simpleVerifyActivity) {
		owner = simpleVerifyActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Resets only while fragment 0 is shown, so dismissing over another fragment keeps that
		// fragment's state.
		if (owner.currentFragment == 0) {
			owner.captureFragment.resetCapture();
		}
	}
}
