/*
 * Checks the confirmation PIN on submit. Fewer than 4 digits shows the minimum-length message with
 * 4 filled in, a PIN that differs from enteredPin shows an error and clears the entry, and a match
 * starts registration. Example: with 1234 entered, confirming 123 gives the length message and
 * 1235 gives the mismatch.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;
import android.widget.Toast;

import com.evbefen.fyio.StringResources;

class PinSubmitClickListener implements View.OnClickListener
{
  final PinConfirmActivity activity;

  PinSubmitClickListener(PinConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.confirmPin.length() < 4)
    {
      Toast.makeText(activity, String.format(activity.getResources().getString(StringResources.msg_enter_at_least),
          4), Toast.LENGTH_SHORT).show();
    }
    else if (!activity.confirmPin.equals(activity.enteredPin))
    {
      Toast.makeText(activity, String.format(activity.getResources().getString(StringResources.err_pin_not_match),
          4), Toast.LENGTH_SHORT).show();
      // clear the entered numbers.
      activity.confirmPin = "";
      activity.pinEditText.setText("");
    }
    else
    {
      activity.startRegistration();
    }
  }
}
