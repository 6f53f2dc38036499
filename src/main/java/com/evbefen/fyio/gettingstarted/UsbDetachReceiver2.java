/*
 * On a USB detach broadcast, resets the iris device manager, marks the owner's device as not ready
 * and queues message 28 on the owner's messageQueue. In IrisMessageHandler, code 28 calls
 * resetAllState. Broadcasts with any other action are ignored.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Message;

import com.evbefen.fyio.capture.IrisDeviceManager;

class UsbDetachReceiver2 extends BroadcastReceiver {
    final DualIrisCapture owner;
    UsbDetachReceiver2(DualIrisCapture owner) { this.owner = owner; }

    @Override public void onReceive(Context context, Intent intent) {
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
             Message msg;
            IrisDeviceManager.resetIfDetached(context);
            owner.deviceReady = false;
             msg = Message.obtain(owner.messageQueue);
            msg.what = 28;
            owner.messageQueue.enqueue(msg);
        }
    }
}
