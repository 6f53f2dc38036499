/*
 * Dialog button handler with an empty body; the button's only effect is the AlertDialog's own
 * dismissal.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class TertiaryIgnoreClickListener implements DialogInterface.OnClickListener {
  final VerifyActivity activity;

  TertiaryIgnoreClickListener(VerifyActivity verifyActivity) {
    this.activity = verifyActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
