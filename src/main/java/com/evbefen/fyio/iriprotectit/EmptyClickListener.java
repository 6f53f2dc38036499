/*
 * Dialog button listener whose click handler does nothing; it keeps the activity reference but
 * never reads it.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
	final IriProtectItMainActivity activity;

	EmptyClickListener(IriProtectItMainActivity parentActivity) {
		activity = parentActivity;
	}


	public void onClick(DialogInterface dialog, int which) {

	}
}
