package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * Resets the capture fragment when the first fragment is shown
 * @hide
 */
class SimpleVerifyRetryDismissListener implements android.content.DialogInterface.OnDismissListener {
	final SimpleVerifyActivity owner;

	SimpleVerifyRetryDismissListener(SimpleVerifyActivity simpleVerifyActivity) {
		owner = simpleVerifyActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Same guard as SimpleVerifyDismissListener: the capture fragment resets only when
		// fragment 0 is current.
		if (owner.currentFragment == 0) {
			owner.captureFragment.resetCapture();
		}
	}
}
