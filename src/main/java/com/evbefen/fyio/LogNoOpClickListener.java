/*
 * Dialog button listener for SimpleVerifyActivity that only writes a debug log line under the tag
 * VerifyActivity when pressed and changes no state.
 */
package com.evbefen.fyio;

import android.content.DialogInterface;
import android.util.Log;

class LogNoOpClickListener implements DialogInterface.OnClickListener {
  final SimpleVerifyActivity activity;

  LogNoOpClickListener(SimpleVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Log.d("VerifyActivity", "Do nothing\n");
  }
}
