/*
 * Dialog click listener that passes a button press on to the owning DeviceManager's
 * returnToCapture method.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class ReturnToCaptureListener
        implements DialogInterface.OnClickListener
{
    ReturnToCaptureListener(DeviceManager deviceManager) {
        owner = deviceManager;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        owner.returnToCapture();
    }

    final DeviceManager owner;
}
