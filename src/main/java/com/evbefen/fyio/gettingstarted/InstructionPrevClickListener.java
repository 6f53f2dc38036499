package com.evbefen.fyio.gettingstarted;

import android.view.View;

class InstructionPrevClickListener implements View.OnClickListener {
    final InstructionActivity activity;
    InstructionPrevClickListener(InstructionActivity activity) { this.activity = activity; }
    /**
     * This click advances through goToNextStep; InstructionNextClickListener steps back.
     */
    @Override public void onClick(View v) { activity.goToNextStep(); }
}
