/*
 * Receives the result broadcast of the dialog's USB permission request. If permission was granted
 * and a device is present, the dialog restarts device initialization. If it was denied, an info
 * alert is shown and the denial is logged. In each matching case the shared pending flag is
 * cleared afterwards, so onResume and the attach receiver can request permission again.
 */
package com.evbefen.fyio;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * This broadcast receiver is for device permission result
 * 
 * 
 */
class PermissionResultReceiver extends BroadcastReceiver {
	final RegisterUserProfileDialog owner;

	PermissionResultReceiver(RegisterUserProfileDialog registerUserProfileDialog) {
		owner = registerUserProfileDialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This literal must equal the action the dialog uses for its PendingIntent and
		// IntentFilter; broadcasts with any other action are ignored.
		if ("com.evbefen.fyio.regUserProfile.USB_PERMISSION".equals(action)) {
			synchronized (this) {
				UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
					if(device != null){
						//call method to set up device communication
						owner.restartDevice3();
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity()); 
					builder.setIcon(Drawables.ic_menu_notifications)
					.setTitle(owner.getResources().getString(StringResources.fyio_dialog_title_info))
					.setMessage(owner.getResources().getString(StringResources.fyio_msg_irishield_permission_denied))
					.setPositiveButton("OK", new PermissionDeniedOkListener(this));
					AlertDialog dialog = builder.create();
					dialog.show();
					Log.d("mUsbPermissionReceiver", "permission denied for device " + device);
				}
				// Cleared even when the device extra is missing, so a lost result cannot block
				// later permission requests.
				RegisterUserProfileDialog.usbPermissionPending = false;
			}
		}
	}
}
