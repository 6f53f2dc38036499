/*
 * When a dialog is dismissed and the owning ForgotPinFragment has a callback, clears the
 * fragment's stored old master password and then notifies the callback. Without a callback,
 * nothing changes.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class OwnerDismissListener implements DialogInterface.OnDismissListener {
	final ForgotPinFragment owner;

	OwnerDismissListener(ForgotPinFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (owner.callback != null) {
            owner.oldMasterPassword = null;
            owner.callback.onComplete();
        }
	}

}
