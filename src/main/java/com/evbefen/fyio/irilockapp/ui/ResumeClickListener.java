/*
 * Dialog button handler that restarts capture on the activity's capture fragment, with no
 * currentFragment check, unlike the dismiss listeners.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.content.DialogInterface;

class ResumeClickListener implements DialogInterface.OnClickListener {
  final VerifyActivity activity;

  ResumeClickListener(VerifyActivity verifyActivity) {
    this.activity = verifyActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.captureFragment.restartCapture();
  }
}
