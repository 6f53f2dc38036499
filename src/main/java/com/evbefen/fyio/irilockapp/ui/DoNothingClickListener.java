/*
 * Dialog button handler that only writes a debug line under the "VerifyActivity" tag; the dialog
 * closes through its own default button handling.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;
import android.util.Log;

class DoNothingClickListener implements DialogInterface.OnClickListener {
  final VerifyActivity activity;

  DoNothingClickListener(VerifyActivity verifyActivity) {
    this.activity = verifyActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Log.d("VerifyActivity", "Do nothing\n");
  }
}
