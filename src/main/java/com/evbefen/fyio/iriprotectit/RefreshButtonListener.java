/*
 * Opens the browser's choosing dialog when its button is clicked.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

final class RefreshButtonListener implements View.OnClickListener {
	final FileBrowserFragment fragment;

	RefreshButtonListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.showChoosingDialog();
	}
}
