package com.evbefen.fyio.gettingstarted;

import android.view.View;

class InstructionPrevClickListener implements View.OnClickListener {
    final InstructionActivity activity;
    InstructionPrevClickListener(InstructionActivity activity) { this.activity = activity; }
    /**
     * This click steps back through goToPreviousStep; InstructionNextClickListener steps forward.
     */
    @Override public void onClick(View v) { activity.goToPreviousStep(); }
}
