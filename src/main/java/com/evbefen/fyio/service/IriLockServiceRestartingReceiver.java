package com.evbefen.fyio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evbefen.fyio.DeviceManager;

// Restarts the lock service when the lock is enabled.
public class IriLockServiceRestartingReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every Throwable is dropped, so a failed restart does nothing.
    try {

      Log.d("IriLockServiceRestartingReceiver", "onReceive++++++++++++++++++++++++++++++++++++");

      Boolean enabled = Boolean.valueOf(DeviceManager.isLockEnabled(context));
      if (enabled)
        LockServiceHelper.startLockService(context);
    } catch (Throwable ex) {
    }
  }
}
