/*
 * Click handler tied to the verify activity; the button closes the alert with no further action.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * Do nothing
 * @hide
 */
class SimpleVerifyCancelListener implements android.content.DialogInterface.OnClickListener {
	final SimpleVerifyActivity owner;

	SimpleVerifyCancelListener(SimpleVerifyActivity simpleVerifyActivity) {
		owner = simpleVerifyActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
