package com.evbefen.fyio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
  final SimpleVerifyActivity activity;

  ScreenOffReceiver(SimpleVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Screen off drops the captured template and image, so verification after the screen comes
    // back needs a fresh capture.
    if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
      activity.capturedTemplate = null;
      activity.capturedImage = null;
    }
  }
}
