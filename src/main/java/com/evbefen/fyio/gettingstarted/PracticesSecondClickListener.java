/*
 * Disables skipPracticeButton and then calls goBackToInstruction, keeping that button from firing
 * again while the activity goes back.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PracticesSecondClickListener implements View.OnClickListener {
    final PracticesActivity activity;
    PracticesSecondClickListener(PracticesActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.skipPracticeButton.setEnabled(false);
        activity.goBackToInstruction();
    }
}
