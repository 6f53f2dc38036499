/*
 * Starts a right-iris scan when no right iris data is held yet. Otherwise it first asks whether to
 * retake: the yes answer scans again through EnrollIrisRetakeYesListener and the no answer does
 * nothing.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.AlertDialog;
import android.view.View;

import com.evbefen.fyio.R;

class EnrollIrisCaptureClickListener implements View.OnClickListener {
    final EnrollIrisActivity activity;
    EnrollIrisCaptureClickListener(EnrollIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // A null rightIrisData means there is no right capture yet, so the scan starts without any
        // prompt.
        if (activity.rightIrisData == null) {
            activity.scanRightIris();
        } else {
             AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(activity.getResources().getString(R.string.txt_information))
                    .setMessage(activity.getResources().getString(R.string.msg_iris_has_captured))
                    .setPositiveButton(activity.getResources().getString(R.string.yes), new EnrollIrisRetakeYesListener(this))
                    .setNegativeButton(activity.getResources().getString(R.string.btn_no), new EnrollIrisRetakeNoListener(this));
             AlertDialog ad = alert.create();
            ad.show();
        }
    }
}
