/*
 * Dialog button listener holding a SimpleVerifyActivity; its onClick body is empty, so a press
 * changes nothing.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
  final SimpleVerifyActivity activity;

  OkClickListener(SimpleVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
