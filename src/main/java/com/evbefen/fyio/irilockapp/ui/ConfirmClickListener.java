/*
 * Dialog button handler that asks VerifyActivity to clear its pending state; the AlertDialog
 * closes itself after the click.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
  final VerifyActivity activity;

  ConfirmClickListener(VerifyActivity verifyActivity) {
    this.activity = verifyActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.clearPendingState();
  }
}
