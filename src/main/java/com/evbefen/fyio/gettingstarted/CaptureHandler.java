package com.evbefen.fyio.gettingstarted;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// Used only to schedule the periodic device check; it handles no messages.
class CaptureHandler extends Handler
{
  WeakReference controllerRef;

  public CaptureHandler(IrisCaptureController controller) {
    this.controllerRef = new WeakReference(controller);
  }

  /**
   * Messages are ignored. Only the posted PeriodicCheckTask runs.
   */
  @Override
  public void handleMessage(Message msg)
  {
  }
}
