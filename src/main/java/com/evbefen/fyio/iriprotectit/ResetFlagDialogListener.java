/*
 * A dialog button handler that releases the file browser's selection lock, letting the encrypt and
 * decrypt buttons act again.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

final class ResetFlagDialogListener implements DialogInterface.OnClickListener {
	final FileBrowserFragment fragment;

	ResetFlagDialogListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		fragment.selectionLocked = false;
	}
}
