/*
 * Closes the password dialog from its close image, marking it cancelled first so the dismissal
 * reports a cancel.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

class CloseImageClickListener implements View.OnClickListener {
	final PasswordDialogFragment fragment;

	CloseImageClickListener(PasswordDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.cancelled = true;
		fragment.dismiss();
	}

}
