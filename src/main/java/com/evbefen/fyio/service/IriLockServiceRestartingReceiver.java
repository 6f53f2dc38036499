package com.evbefen.fyio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evbefen.fyio.DeviceManager;

// Registered for BOOT_COMPLETED: when the lock is enabled, starts BootHandler, which restores the
// device lock or the lock service.
public class IriLockServiceRestartingReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every Throwable is dropped, so a failed restart does nothing.
    try {

      Log.d("IriLockServiceRestartingReceiver", "onReceive++++++++++++++++++++++++++++++++++++");

      Boolean enabled = Boolean.valueOf(DeviceManager.isLockServiceEnabled(context));
      if (enabled)
        context.startService(new Intent(context, BootHandler.class));
    } catch (Throwable ex) {
    }
  }
}
