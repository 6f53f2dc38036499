/*
 * Backspace for the PIN confirmation field: removes the last digit from confirmPin and rewrites
 * the field from it. An empty PIN is left unchanged.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinBackspaceClickListener implements View.OnClickListener
{
  final PinConfirmActivity activity;

  PinBackspaceClickListener(PinConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.confirmPin.length() > 0)
    {
      activity.confirmPin = activity.confirmPin.substring(0, activity.confirmPin.length() - 1);
      activity.pinEditText.setText("");
      activity.pinEditText.append(activity.confirmPin);
    }
  }
}
