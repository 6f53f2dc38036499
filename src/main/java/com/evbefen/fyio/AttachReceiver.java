/*
 * Listens for USB device-attached broadcasts. When the intent carries a device, it marks a USB
 * permission request as pending and asks the system for permission through the owning dialog's
 * UsbManager and PendingIntent. The grant or denial comes back as the broadcast that this
 * PendingIntent sends.
 */
package com.evbefen.fyio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * This broadcast receiver is for device attached
 * 
 * 
 */
class AttachReceiver extends BroadcastReceiver {
	final RegisterUserProfileDialog owner;

	AttachReceiver(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
			synchronized (this) {
				UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (device != null) {
					// Set before the request so that the dialog's onResume skips its own
					// permission request while the system prompt is up.
					RegisterUserProfileDialog.usbPermissionPending = true;
					owner.usbManager.requestPermission(device, owner.permissionIntent);
				}
			}
		}
	}
}
