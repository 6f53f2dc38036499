package com.evbefen.fyio;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
  final FYIOFragmentActivity activity;

  SecondActionClickListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Ignored while isUserProfileRegistered() is false, like the other action listeners.
    if (activity.isUserProfileRegistered()) {
      activity.openIriProtectIt();
    }
  }
}
