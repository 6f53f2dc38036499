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
    intent.getAction().equals("android.intent.action.SCREEN_OFF");
  }
}
