/*
 * Reacts to screen on and off broadcasts for VerifyActivity. On screen off it drops the captured
 * template and image, so a later verification needs a new capture. On screen on, when the purpose
 * is opening an app, it records the package and activity being verified in LockStateManager again.
 * Both paths clear openedFromScreenOff.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbefen.fyio.service.LockStateManager;

class ScreenStateReceiver extends BroadcastReceiver {
  final VerifyActivity activity;

  ScreenStateReceiver(VerifyActivity verifyActivity) {
    this.activity = verifyActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
      activity.capturedTemplate = null;
      activity.capturedImage = null;
      activity.openedFromScreenOff = false;
    } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
      // Only VERIFY_TO_OPEN_APP refreshes LockStateManager; for other purposes only the flag is
      // cleared.
      if (activity.verifyCase == VerifyPurpose.VERIFY_TO_OPEN_APP) {
        LockStateManager.getInstance(activity.getApplicationContext())
            .setCurrentPackage(activity.verifyingPackage);
        LockStateManager.getInstance(activity.getApplicationContext())
            .setCurrentActivity(activity.verifyingActivity);
      }
      activity.openedFromScreenOff = false;
    }
  }
}
