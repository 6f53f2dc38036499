/*
 * Does the same as the close image handler, for the close layout: flags the password dialog as
 * cancelled, then dismisses it.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

class CloseLayoutClickListener implements View.OnClickListener {
	final PasswordDialogFragment fragment;

	CloseLayoutClickListener(PasswordDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.cancelled = true;
		fragment.dismiss();
	}

}
