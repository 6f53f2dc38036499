/*
 * Submit handler for PIN entry that turns away PINs shorter than four characters with a toast and
 * otherwise sends the PIN to the confirmation screen.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evbefen.fyio.StringResources;

class PinEnterSubmitListener implements View.OnClickListener {

    final PinEnterActivity activity;

    PinEnterSubmitListener(final PinEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Four is used both as the limit and as the format argument; for example "123" shows the
        // toast and starts nothing.
        if (activity.enteredPin.length() < 4) {
            final String messageFmt = activity.getResources().getString(StringResources.msg_enter_at_least);
            Toast.makeText(activity, String.format(messageFmt, 4), Toast.LENGTH_SHORT).show();
            return;
        }

        // The launch intent is reused, so its extras travel along with key_pin, and the
        // confirmation result comes back under request code 11.
        Intent data = activity.getIntent();
        data.setClass(activity, PinConfirmActivity.class);
        data.putExtra("key_pin", activity.enteredPin);

        activity.startActivityForResult(data, 11);
    }

}
