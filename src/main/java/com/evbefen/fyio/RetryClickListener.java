/*
 * Dialog click listener that passes a button press on to the owning DeviceManager's retry method.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class RetryClickListener
        implements DialogInterface.OnClickListener
{
    RetryClickListener(DeviceManager deviceManager) {
        owner = deviceManager;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        owner.retry();
    }

    final DeviceManager owner;
}
