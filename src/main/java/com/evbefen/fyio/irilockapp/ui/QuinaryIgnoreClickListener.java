/*
 * Empty dialog button handler: pressing the button has no further effect beyond the AlertDialog
 * closing itself.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class QuinaryIgnoreClickListener implements DialogInterface.OnClickListener {
  final VerifyActivity activity;

  QuinaryIgnoreClickListener(VerifyActivity verifyActivity) {
    this.activity = verifyActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
