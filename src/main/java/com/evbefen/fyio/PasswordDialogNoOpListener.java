/*
 * OK button handler for device error alerts; the click does nothing itself, so the alert simply
 * closes.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class PasswordDialogNoOpListener implements android.content.DialogInterface.OnClickListener {
	final RegisterUserProfileDialog owner;

	PasswordDialogNoOpListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
