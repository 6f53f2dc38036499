/*
 * A dialog button handler whose click action is empty, so only the dialog's own button behaviour
 * takes place.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final FileBrowserFragment fragment;

	NoOpDialogListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
