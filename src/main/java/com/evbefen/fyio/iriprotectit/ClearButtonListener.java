/*
 * Sends a click on its button to the file browser's goHome navigation.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

final class ClearButtonListener implements View.OnClickListener {
	final FileBrowserFragment fragment;

	ClearButtonListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.goHome();
	}
}
