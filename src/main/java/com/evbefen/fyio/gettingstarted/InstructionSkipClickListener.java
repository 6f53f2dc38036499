package com.evbefen.fyio.gettingstarted;

import android.view.View;

class InstructionSkipClickListener implements View.OnClickListener {
    final InstructionActivity activity;
    InstructionSkipClickListener(InstructionActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // skipButton is disabled before startPracticeOrFinish so it cannot fire during the
        // transition.
        activity.skipButton.setEnabled(false);
        activity.startPracticeOrFinish();
    }
}
