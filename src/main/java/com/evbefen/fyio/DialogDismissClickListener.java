/*
 * Closes the given alert dialog when the cancel button is clicked, with no validation and no call
 * to the registration listener.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.view.View;

/**
 * @hide
 */
class DialogDismissClickListener implements View.OnClickListener {
	final RegisterUserProfileDialog owner;
	private final AlertDialog dialog;
	
	DialogDismissClickListener(RegisterUserProfileDialog registerUserProfileDialog, AlertDialog theDialog) {
		owner = registerUserProfileDialog;
		dialog = theDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
