/*
 * OK button handler for the permission-denied alert; the click does nothing beyond the dialog's
 * own closing.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

/**
 * @hide
 */
class PermissionDeniedOkListener implements android.content.DialogInterface.OnClickListener {
	final PermissionResultReceiver owner;

	PermissionDeniedOkListener(PermissionResultReceiver permissionResultReceiver) {
		owner = permissionResultReceiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
