/*
 * Dialog button listener that calls closeScreen on the owning FYIOFragmentActivity whenever a
 * button it is attached to is pressed.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
  final FYIOFragmentActivity activity;

  CloseDialogListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.closeScreen();
  }
}
