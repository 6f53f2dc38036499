/*
 * Dialog click listener holding a DeviceManager whose onClick body is empty, so pressing does
 * nothing.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class EmptyClickListener
  implements DialogInterface.OnClickListener
{
  EmptyClickListener(DeviceManager deviceManager)
  {
    owner = deviceManager;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
  
  final DeviceManager owner;
}
