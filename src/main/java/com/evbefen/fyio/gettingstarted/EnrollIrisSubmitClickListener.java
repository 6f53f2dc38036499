/*
 * Disables practiceBackButton and then calls confirmExit on the enrollment activity, so that
 * button cannot be used while the exit runs.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class EnrollIrisSubmitClickListener implements View.OnClickListener {
    final EnrollIrisActivity activity;
    EnrollIrisSubmitClickListener(EnrollIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.practiceBackButton.setEnabled(false);
        activity.confirmExit();
    }
}
