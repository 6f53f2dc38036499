/*
 * Register button handler: success goes to the listener and the dialog closes only when the
 * dialog's template and password checks pass. On failure the dialog stays open with an error
 * alert.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.view.View;

/**
 * @hide
 */
class RegisterClickListener implements View.OnClickListener {
	final RegisterUserProfileDialog owner;
	private final AlertDialog dialog;
	
	RegisterClickListener(RegisterUserProfileDialog registerUserProfileDialog, AlertDialog theDialog) {
		owner = registerUserProfileDialog;
		dialog = theDialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.validatePasswords()) {
			owner.regListener.onRegSuccess();
			dialog.dismiss();
		}
	}
}
