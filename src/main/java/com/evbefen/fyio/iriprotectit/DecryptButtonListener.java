/*
 * Starts decryption only if the selection is unlocked, locking it first so repeated taps are
 * ignored until something clears the flag.
 */
package com.evbefen.fyio.iriprotectit;

import android.view.View;

final class DecryptButtonListener implements View.OnClickListener {
	final FileBrowserFragment fragment;

	DecryptButtonListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (!fragment.selectionLocked) {
			fragment.selectionLocked = true;
			fragment.onDecryptClicked();
		}
	}
}
