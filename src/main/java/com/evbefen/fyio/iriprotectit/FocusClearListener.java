/*
 * Releases the browser's selection lock on any focus change, whether the view gains or loses
 * focus.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

final class FocusClearListener implements View.OnFocusChangeListener {
	final FileBrowserFragment fragment;

	FocusClearListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		fragment.selectionLocked = false;
	}
}
