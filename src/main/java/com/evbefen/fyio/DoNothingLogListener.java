/*
 * Dialog click listener that only writes a debug line under the VerifyActivity tag when pressed;
 * the stored DeviceManager is not used.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;
import android.util.Log;

class DoNothingLogListener
        implements DialogInterface.OnClickListener
{

    DoNothingLogListener(DeviceManager deviceManager)
    {
        owner = deviceManager;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Log.d("VerifyActivity", "Do nothing\n");
    }

    final DeviceManager owner;
}
