/*
 * Appends the digit 9 to confirmPin and redraws the field from it; no length limit is applied
 * here.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinNineClickListener implements View.OnClickListener
{
  final PinConfirmActivity activity;

  PinNineClickListener(PinConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.confirmPin += "9";
    activity.pinEditText.setText("");
    activity.pinEditText.append(activity.confirmPin);
  }
}
