/*
 * Dialog button listener that stores true under FYIOFragmentActivity.emailRecoveryDontAskAgainKey
 * in DeviceManager's preferences, commits it synchronously so the choice is saved before
 * returning, and then dismisses the dialog.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SetFlagDialogListener implements DialogInterface.OnClickListener {
  final FYIOFragmentActivity activity;

  SetFlagDialogListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SharedPreferences preferences = DeviceManager.getPreferences(activity);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(FYIOFragmentActivity.emailRecoveryDontAskAgainKey, true);
    editor.commit();
    dialog.dismiss();
  }
}
