/*
 * Dismiss handler for a verify-activity alert: when the activity's currentFragment is 0, the
 * capture fragment is reset; other values leave it as it is.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class SimpleVerifyUnlockDismissListener implements android.content.DialogInterface.OnDismissListener {
	final SimpleVerifyActivity owner;

	SimpleVerifyUnlockDismissListener(SimpleVerifyActivity simpleVerifyActivity) {
		owner = simpleVerifyActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (owner.currentFragment == 0) {
			owner.captureFragment.resetCapture();
		}
	}
}
