package com.evbefen.fyio;

import android.content.DialogInterface;

class RecoveryEmailYesListener implements DialogInterface.OnClickListener {
  final FYIOFragmentActivity activity;

  RecoveryEmailYesListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  /**
   * Opens the settings, where the recovery email is entered.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.openSettings();
  }
}
