/*
 * Holds only the instruction activity and forwards each click to it without any checking or state
 * of its own.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class InstructionNextClickListener implements View.OnClickListener {
    final InstructionActivity activity;
    InstructionNextClickListener(InstructionActivity activity) { this.activity = activity; }
    /**
     * This click advances through goToNextStep; InstructionPrevClickListener steps back.
     */
    @Override public void onClick(View v) { activity.goToNextStep(); }
}
