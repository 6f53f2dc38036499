/*
 * When the dialog it is attached to is dismissed, unlocks the application object that the activity
 * holds.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final IriProtectItMainActivity activity;
	

	DismissListener(IriProtectItMainActivity parentActivity) {
		activity = parentActivity;
	}


	public void onDismiss(DialogInterface dialog) {
		activity.app.setLocked(false);
	}
}
