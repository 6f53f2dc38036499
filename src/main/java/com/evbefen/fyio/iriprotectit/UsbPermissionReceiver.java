/*
 * Receives the result of a USB permission request, sent as a broadcast with a custom action. If
 * permission is granted and the intent carries a device, it starts verification for the fragment's
 * mode: 1 means encrypt and 2 means decrypt. If permission is denied, it shows an information
 * alert and clears the fragment's selection lock.
 */
package com.evbefen.fyio.iriprotectit;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.StringResources;

class UsbPermissionReceiver extends BroadcastReceiver {
    final FileBrowserFragment fragment;
    UsbPermissionReceiver(FileBrowserFragment fragment){
    	super();
    	this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action reaching this receiver is ignored.
        if ("com.evbefen.iriprotectit.USB_PERMISSION".equals(action)) {
            synchronized (this) {
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A missing extra defaults to false, so an intent without it is handled as a
                // denial.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                    	// Any mode other than 1 or 2 starts nothing, and selectionLocked is left
                    	// unchanged on the granted path.
                    	if (fragment.mode == 1) {
                    		fragment.startVerify(StringResources.txt_action_start_encrypt);
                    	}
                    	else if (fragment.mode == 2) {
                    		fragment.startVerify(StringResources.txt_action_start_decrypt);
                    	}
                    }
                } 
                else {
                    AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
                    b.setIcon(Drawables.ic_menu_notifications)
                    .setTitle(fragment.getResources().getString(StringResources.fyio_dialog_title_info))
                    .setMessage(fragment.getResources().getString(StringResources.fyio_msg_irishield_permission_denied))
                    .setPositiveButton("OK", new PermissionDeniedListener(this));
                    AlertDialog alert = b.create();
                    alert.show();
                    // device may be null here. String concatenation prints "null" for it rather
                    // than throwing.
                    Log.d("OneScreenContent", "permission denied for device " + device);
                    // Selection is unlocked only on the denied path. After a grant, the lock is
                    // left to the verification that was started.
                    fragment.selectionLocked = false;
                }
            }
        }
    }
}
