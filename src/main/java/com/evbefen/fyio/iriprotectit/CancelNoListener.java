/*
 * Handles "No" on the cancel confirmation by clearing the fragment's cancelDialog reference and
 * leaving the running work alone.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class CancelNoListener implements DialogInterface.OnClickListener {
	final ProgressDialogFragment fragment;

	CancelNoListener(ProgressDialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		fragment.cancelDialog = null;
	}
}
