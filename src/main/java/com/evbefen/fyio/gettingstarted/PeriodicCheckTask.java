/*
 * Runnable that the controller posts every second. It calls periodicCheck while the weak reference
 * still resolves, and once the controller is collected nothing posts it again.
 */
package com.evbefen.fyio.gettingstarted;

import java.lang.ref.WeakReference;

class PeriodicCheckTask implements Runnable
{
  WeakReference controllerRef;

  public PeriodicCheckTask(IrisCaptureController controller)
  {
    controllerRef = new WeakReference(controller);
  }

  @Override
  public void run()
  {
    IrisCaptureController controller = (IrisCaptureController) controllerRef.get();
    if(controller != null)
    {
      controller.periodicCheck();
    }
  }
}
