/*
 * Calls completeRegistration on the registration-complete activity for each click, with no button
 * disabling or checks first.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class RegistrationCompleteOkListener implements View.OnClickListener {
    final RegistrationCompleteActivity activity;
    RegistrationCompleteOkListener(RegistrationCompleteActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.completeRegistration();
    }
}
