/*
 * Dialog click listener whose onClick is empty, so the button press triggers nothing here.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class DoNothingClickListener
  implements DialogInterface.OnClickListener
{
  DoNothingClickListener(DeviceManager deviceManager)
  {
    owner = deviceManager;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
  
  final DeviceManager owner;
}
