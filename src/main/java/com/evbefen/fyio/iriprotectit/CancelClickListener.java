/*
 * Routes a click on the progress dialog's cancel button to the fragment's cancel confirmation
 * prompt.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ProgressDialogFragment fragment;

	CancelClickListener(ProgressDialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.showCancelConfirm();
	}
}
