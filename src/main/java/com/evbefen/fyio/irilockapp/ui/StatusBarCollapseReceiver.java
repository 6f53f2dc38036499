/*
 * Collapses the notification shade on each broadcast it receives, reaching
 * android.app.StatusBarManager by reflection through the "statusbar" system service.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;

class StatusBarCollapseReceiver extends BroadcastReceiver {
  final VerifyActivity activity;

  StatusBarCollapseReceiver(VerifyActivity verifyActivity) {
    this.activity = verifyActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      Object statusBarService = activity.getSystemService("statusbar");
      Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
      // Up to API 16 the method is named collapse; from API 17 on it is collapsePanels.
      if (Build.VERSION.SDK_INT <= 16) {
        Method collapse = statusbarManager.getMethod("collapse");
        collapse.setAccessible(true);
        collapse.invoke(statusBarService);
      } else {
        Method collapse = statusbarManager.getMethod("collapsePanels");
        collapse.setAccessible(true);
        collapse.invoke(statusBarService);
      }
    } catch (Exception e) {
      // Any reflection or invocation failure is printed, and the shade is left as it is.
      e.printStackTrace();
    }
  }
}
