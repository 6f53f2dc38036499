/*
 * Retry button of a verify-activity alert: the click calls the activity's onAttachedHook, whatever
 * button index is passed.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class SimpleVerifyRetryClickListener implements android.content.DialogInterface.OnClickListener {
	final SimpleVerifyActivity owner;

	SimpleVerifyRetryClickListener(SimpleVerifyActivity simpleVerifyActivity) {
		owner = simpleVerifyActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onAttachedHook();
	}
}
