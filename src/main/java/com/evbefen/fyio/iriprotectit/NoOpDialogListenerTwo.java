/*
 * A second dialog button handler with an empty click action, identical in behaviour to
 * NoOpDialogListener.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

final class NoOpDialogListenerTwo implements DialogInterface.OnClickListener {
	final FileBrowserFragment fragment;

	NoOpDialogListenerTwo(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
