/*
 * Treats the back key on the password dialog as a cancel: it flags the fragment as cancelled and
 * dismisses it. It returns false, so the key event is not reported as consumed.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final PasswordDialogFragment fragment;

	BackKeyListener(PasswordDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.cancelled = true;
			fragment.dismiss();
		}
		return false;
	}
}
