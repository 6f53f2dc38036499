/*
 * View click handler that calls startDeviceLock on the activity, but only when
 * isUserProfileRegistered returns true; otherwise the click is silently ignored.
 */
package com.evbefen.fyio;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
  final FYIOFragmentActivity activity;

  ThirdActionClickListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.isUserProfileRegistered()) {
      activity.startDeviceLock();
    }
  }
}
