/*
 * Works like the decrypt handler for encryption: it acts only when the selection is unlocked and
 * sets the lock before calling onEncryptClicked.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

final class EncryptButtonListener implements View.OnClickListener {
	final FileBrowserFragment fragment;

	EncryptButtonListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (!fragment.selectionLocked) {
			fragment.selectionLocked = true;
			fragment.onEncryptClicked();
		}
	}
}
