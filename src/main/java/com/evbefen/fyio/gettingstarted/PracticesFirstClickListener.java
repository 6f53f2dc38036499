/*
 * Disables backInstructionButton and then calls finishWithResult on the practice activity, keeping
 * that button from firing again during the finish.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class PracticesFirstClickListener implements View.OnClickListener {
    final PracticesActivity activity;
    PracticesFirstClickListener(PracticesActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.backInstructionButton.setEnabled(false);
        activity.finishWithResult();
    }
}
