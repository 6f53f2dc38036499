/*
 * OK button handler for the USB permission-denied alert. onClick is empty, so the button only
 * closes the alert.
 */
package com.evbefen.fyio.iriprotectit;

import android.content.DialogInterface;

class PermissionDeniedListener implements DialogInterface.OnClickListener {
	final UsbPermissionReceiver receiver;
	PermissionDeniedListener(UsbPermissionReceiver receiver) {
		this.receiver = receiver;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
     }    
}
