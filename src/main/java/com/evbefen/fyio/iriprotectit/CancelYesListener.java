/*
 * Handles "Yes" on the cancel confirmation: it clears the fragment's cancelDialog reference, then
 * asks the progress listener to cancel.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class CancelYesListener implements DialogInterface.OnClickListener {
	final ProgressDialogFragment fragment;

	CancelYesListener(ProgressDialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		fragment.cancelDialog = null;
		fragment.listener.onCancel();
	}
}
