/*
 * Dismisses the given progress dialog when run; any exception is printed and swallowed, so a
 * failed dismissal never propagates out of run.
 */
package com.evbefen.fyio.iriprotectit;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
	final FileBrowserFragment fragment;

	private final ProgressDialog dialog;

	DismissDialogRunnable(FileBrowserFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void run() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
