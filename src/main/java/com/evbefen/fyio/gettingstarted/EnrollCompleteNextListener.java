/*
 * Click handler that moves from the enrollment-complete screen to PIN entry and waits for that
 * screen's result under request code 5.
 */
package com.evbefen.fyio.gettingstarted;

import android.content.Intent;
import android.view.View;

class EnrollCompleteNextListener implements View.OnClickListener {

    final EnrollCaptureCompleteActivity activity;

    EnrollCompleteNextListener(final EnrollCaptureCompleteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = activity.getIntent();
        // The activity's own launch intent is retargeted rather than copied, so every extra it
        // arrived with goes along.
        data.setClass(activity, PinEnterActivity.class);
        activity.startActivityForResult(data, 5);
    }
}
