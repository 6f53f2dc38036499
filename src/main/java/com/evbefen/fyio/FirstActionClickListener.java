/*
 * View click handler that calls openIriLockApp on the activity, but only when
 * isUserProfileRegistered returns true; otherwise the click is silently ignored.
 */
package com.evbefen.fyio;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
  final FYIOFragmentActivity activity;

  FirstActionClickListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.isUserProfileRegistered()) {
      activity.openIriLockApp();
    }
  }
}
