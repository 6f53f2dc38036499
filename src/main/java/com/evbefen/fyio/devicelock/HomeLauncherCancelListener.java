/*
 * HomeLauncherDialog installs this as its Cancel button listener and passes itself in, which is
 * kept in the final dialog field.
 */
package com.evbefen.fyio.devicelock;

import android.content.DialogInterface;

class HomeLauncherCancelListener implements DialogInterface.OnClickListener {

	final HomeLauncherDialog dialog;
	
	HomeLauncherCancelListener(HomeLauncherDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
	}

}
