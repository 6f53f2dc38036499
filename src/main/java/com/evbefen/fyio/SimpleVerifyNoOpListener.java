/*
 * Click handler for verify-activity alerts; the click runs no code, so only the dialog's own
 * closing happens.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * Do nothing
 * @hide
 */
class SimpleVerifyNoOpListener implements android.content.DialogInterface.OnClickListener {
	final SimpleVerifyActivity owner;

	SimpleVerifyNoOpListener(SimpleVerifyActivity simpleVerifyActivity) {
		owner = simpleVerifyActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
