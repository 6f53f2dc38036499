/*
 * Sends a click on its button to the browser's goBack navigation.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

final class StartButtonListener implements View.OnClickListener {
	final FileBrowserFragment fragment;

	StartButtonListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.goBack();
	}
}
