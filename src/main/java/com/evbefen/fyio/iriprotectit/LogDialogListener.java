/*
 * A dialog button handler that only writes a debug log entry under the "OneScreenContent" tag and
 * takes no other action.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;
import android.util.Log;

final class LogDialogListener implements DialogInterface.OnClickListener {
	final FileBrowserFragment fragment;

	LogDialogListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		Log.d("OneScreenContent", "Do nothing\n");
	}
}
