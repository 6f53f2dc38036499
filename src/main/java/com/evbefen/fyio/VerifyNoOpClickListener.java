/*
 * Dialog button listener holding a SimpleVerifyActivity; its onClick body is empty, so a press
 * changes no state.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class VerifyNoOpClickListener implements DialogInterface.OnClickListener {
  final SimpleVerifyActivity activity;

  VerifyNoOpClickListener(SimpleVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
