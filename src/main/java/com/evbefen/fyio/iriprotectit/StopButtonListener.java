/*
 * Sends a click on its button to the browser's goForward navigation.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

final class StopButtonListener implements View.OnClickListener {
	final FileBrowserFragment fragment;

	StopButtonListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.goForward();
	}

}
