/*
 * Disables saveButton before calling saveIrisData, so a second tap cannot call saveIrisData again.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class ScanIrisFirstClickListener implements View.OnClickListener {
    final ScanIrisActivity activity;
    ScanIrisFirstClickListener(ScanIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.saveButton.setEnabled(false);
        activity.saveIrisData();
    }
}
