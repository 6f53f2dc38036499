package com.evbefen.fyio.gettingstarted;

import android.view.View;

class InstructionNextClickListener implements View.OnClickListener {
    final InstructionActivity activity;
    InstructionNextClickListener(InstructionActivity activity) { this.activity = activity; }
    /**
     * This click steps back through goToPreviousStep; InstructionPrevClickListener steps forward.
     */
    @Override public void onClick(View v) { activity.goToPreviousStep(); }
}
