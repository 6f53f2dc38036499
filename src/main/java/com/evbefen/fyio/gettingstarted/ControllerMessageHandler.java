/*
 * Runs the controller's queued messages. Every message is accepted into the BaseHandler queue.
 * When a message is processed, code 17 calls checkDevice, 18 calls retryDevice and 28 calls
 * handleDeviceDetached. The controller is held weakly: once it has been collected nothing runs and
 * false is returned, and unknown codes also return false.
 */
package com.evbefen.fyio.gettingstarted;

import android.os.Message;

import com.evbefen.fyio.pausehandler.BaseHandler;

import java.lang.ref.WeakReference;

class ControllerMessageHandler extends BaseHandler {
  WeakReference controllerRef;

  public ControllerMessageHandler(IrisCaptureController controller) {
    this.controllerRef = new WeakReference(controller);
  }

  @Override
  protected final boolean shouldQueue(Message msg)
  {
    return true;
  }

  @Override
  protected final boolean shouldRemove(Message msg)
  {
    IrisCaptureController controller = (IrisCaptureController) controllerRef.get();
    if (controller != null)
    {
      boolean ret = true;

      switch (msg.what)
      {
        // check the device
        case 17:
          controller.checkDevice();
          break;

        // reinitialize the device
        case 18:
          controller.retryDevice();
          break;

        // device disconnected
        case 28:
          controller.handleDeviceDetached();
          break;

        default:
          ret =  false;
          break;
      }

      return ret;
    }

    return false;
  }
}
