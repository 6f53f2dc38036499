/*
 * Dialog button listener that dismisses the dialog and then calls closeScreen on the
 * FYIOFragmentActivity, so the dialog is gone before the screen closes.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class DismissAndCloseListener implements DialogInterface.OnClickListener {
  final FYIOFragmentActivity activity;

  DismissAndCloseListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.closeScreen();
  }
}
