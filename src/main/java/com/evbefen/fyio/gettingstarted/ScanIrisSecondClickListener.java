package com.evbefen.fyio.gettingstarted;

import android.view.View;

class ScanIrisSecondClickListener implements View.OnClickListener {
    final ScanIrisActivity activity;
    ScanIrisSecondClickListener(ScanIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // howToScanButton is disabled first so it cannot open the instructions a second time.
        activity.howToScanButton.setEnabled(false);
        activity.openInstructions();
    }
}
