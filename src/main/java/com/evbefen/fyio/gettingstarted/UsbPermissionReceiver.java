/*
 * Receives the reply to the USB permission request sent through the controller's PendingIntent.
 * When permission is granted and the intent names a device, the stored result is cleared and
 * message 18 is queued, so device init re-runs through the message handler. In every case the
 * requesting flag is cleared, which lets checkDevice or a later tap start a new request.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Message;

class UsbPermissionReceiver extends BroadcastReceiver
{
  final IrisCaptureController controller;

  UsbPermissionReceiver(IrisCaptureController controller) {
    this.controller = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("com.evbefen.foryouririsonly.USB_PERMISSION".equals(action))
    {
      synchronized (this)
      {
        //find the matching usb device.
        UsbDevice device = (UsbDevice) intent
            .getParcelableExtra(UsbManager.EXTRA_DEVICE);

        //if the permission is granted, reinitialize the device.
        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
        {
          if (device != null)
          {
            controller.clearResult();

            Message msg = Message.obtain(controller.messageHandler);
            msg.what = 18;
            controller.messageHandler.enqueue(msg);
          }
        }

        //whether granted or not, the permission request is over.
        controller.setRequestingPermission(false);
      }
    }
  }
}
