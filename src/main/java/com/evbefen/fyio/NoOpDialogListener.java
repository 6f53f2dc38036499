/*
 * Dialog button listener holding an FYIOFragmentActivity; its onClick body is empty, so a press
 * changes no state.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
  final FYIOFragmentActivity activity;

  NoOpDialogListener(FYIOFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
