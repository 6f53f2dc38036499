/*
 * Disables practiceButton before calling startPracticeFromEnroll, so repeated taps cannot start
 * that transition more than once.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class InstructionFinishClickListener implements View.OnClickListener {
    final InstructionActivity activity;
    InstructionFinishClickListener(InstructionActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.practiceButton.setEnabled(false);
        activity.startPracticeFromEnroll();
    }
}
