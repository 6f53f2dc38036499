/*
 * On a USB detach broadcast, resets the device manager and marks the controller inactive, so the
 * next poll can detect a reattach. It also enqueues message 28 and calls handleDeviceDetached
 * directly, so the view changes at once and again when the queue is processed.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Message;

import com.evbefen.fyio.capture.IrisDeviceManager;

/**
 * receives USB detach events.
 */
class UsbDetachReceiver extends BroadcastReceiver
{
  final IrisCaptureController controller;

  UsbDetachReceiver(IrisCaptureController controller) {
    this.controller = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
    {
      IrisDeviceManager.resetIfDetached(context);
      controller.active = false;
      Message msg = Message.obtain(controller.messageHandler);
      msg.what = 28;
      controller.messageHandler.enqueue(msg);
      controller.handleDeviceDetached();
    }
  }
}
