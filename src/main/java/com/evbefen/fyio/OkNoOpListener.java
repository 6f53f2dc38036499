/*
 * OK button handler for plain message dialogs; the click does nothing beyond the dialog closing
 * itself.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class OkNoOpListener implements android.content.DialogInterface.OnClickListener {
	final RegisterUserProfileDialog owner;

	OkNoOpListener(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
