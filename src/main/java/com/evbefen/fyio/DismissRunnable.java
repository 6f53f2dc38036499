/*
 * Runnable that dismisses the given ProgressDialog when run; any exception thrown by dismiss is
 * printed and swallowed, so running it never throws.
 */
package com.evbefen.fyio;

import android.app.ProgressDialog;

class DismissRunnable implements Runnable {
  final SimpleVerifyActivity activity;
  private final ProgressDialog dialog;

  DismissRunnable(SimpleVerifyActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    try {
      dialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
