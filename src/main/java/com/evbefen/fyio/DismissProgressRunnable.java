/*
 * Dismisses the progress dialog given at construction when run; any exception from dismiss is
 * printed and swallowed, so the thread running it does not fail.
 */
package com.evbefen.fyio;

import android.app.ProgressDialog;

class DismissProgressRunnable
  implements Runnable
{
  private final ProgressDialog dialog;
  
  DismissProgressRunnable(DeviceManager deviceManager, ProgressDialog progressdialog)
  {
    this.owner = deviceManager;
    this.dialog = progressdialog;
  }
  
  public void run()
  {
    try
    {
      this.dialog.dismiss();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  final DeviceManager owner;
}
