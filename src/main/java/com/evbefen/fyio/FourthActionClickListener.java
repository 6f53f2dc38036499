/*
 * View click handler that calls openPhotoVault on the activity, but only when
 * isUserProfileRegistered returns true; otherwise the click is silently ignored.
 */
package com.evbefen.fyio;

import android.view.View;

class FourthActionClickListener implements View.OnClickListener {
  final FYIOFragmentActivity activity;

  FourthActionClickListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.isUserProfileRegistered()) {
      activity.openPhotoVault();
    }
  }
}
