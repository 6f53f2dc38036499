/*
 * Handles the app's USB permission broadcast for a DualIrisCapture owner. When permission is
 * granted for a device, it clears the template of the side the owner is requesting, left_iris or
 * right_iris, and queues message 18 so that the device task starts. Any other requesting value, a
 * denial or a missing device does nothing apart from the flag reset at the end.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Message;

class UsbPermissionReceiver2 extends BroadcastReceiver {
    final DualIrisCapture owner;
    UsbPermissionReceiver2(DualIrisCapture owner) { this.owner = owner; }

    @Override public void onReceive(Context context, Intent intent) {
        if ("com.evbefen.foryouririsonly.USB_PERMISSION".equals(intent.getAction())) {
            // The lock is this receiver instance, so it only serializes this receiver's own
            // handling of the broadcast.
            synchronized (this) {
                 UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A missing permission flag counts as denied, so no template is cleared.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        // currentRequestingFragment must not be null here. Only left_iris or
                        // right_iris clears its template, and message 18 then makes
                        // IrisMessageHandler call startDeviceTask.
                        if (owner.currentRequestingFragment.equals("left_iris")) {
                            owner.clearTemplate("left_iris");
                             Message msg = Message.obtain(owner.messageQueue);
                            msg.what = 18;
                            owner.messageQueue.enqueue(msg);
                        } else if (owner.currentRequestingFragment.equals("right_iris")) {
                            owner.clearTemplate("right_iris");
                             Message msg = Message.obtain(owner.messageQueue);
                            msg.what = 18;
                            owner.messageQueue.enqueue(msg);
                        }
                    }
                }
            }
            // This is cleared outside the synchronized block and also after denied or deviceless
            // replies, so the pending-request flag never stays set after a reply to this action.
            owner.requestingPermission  = false;
        }
    }
}
