/*
 * Dialog button listener whose click does nothing; the stored fragment is never read.
 */
package com.evbefen.vault;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialogFragment dialog;

	NoOpDialogClickListener(ConfirmDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {          
    }	
}
