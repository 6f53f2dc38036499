/*
 * Runnable that dismisses a progress dialog and prints any exception from the dismiss instead of
 * letting it propagate.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.app.ProgressDialog;

class DismissDialogTask implements Runnable {
	final ForgotPinFragment owner;
	private final ProgressDialog dialog;
	
	DismissDialogTask(ForgotPinFragment owner, ProgressDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		try {
			dialog.dismiss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
