/*
 * Disables startButton and then calls openInstruction, so the button cannot call openInstruction
 * again during the transition.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class GettingStartedClickListener implements View.OnClickListener {
    final GettingStartedActivity activity;
    GettingStartedClickListener(GettingStartedActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.startButton.setEnabled(false);
        activity.openInstruction();
    }
}
