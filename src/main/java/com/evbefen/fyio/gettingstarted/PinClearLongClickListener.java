/*
 * A long press empties confirmPin and its field. Returning false leaves the long press unconsumed,
 * so the normal click handling may also run.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PinClearLongClickListener implements View.OnLongClickListener
{
  final PinConfirmActivity activity;

  PinClearLongClickListener(PinConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View v)
  {
    // clear the numbers.
    activity.confirmPin = "";
    activity.pinEditText.setText("");
    activity.pinEditText.append(activity.confirmPin);
    return false;
  }
}
