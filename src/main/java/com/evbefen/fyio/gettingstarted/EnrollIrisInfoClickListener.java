/*
 * Starts a left-iris scan when no left iris data is held yet. Otherwise it first asks whether to
 * retake: the yes answer scans again through EnrollIrisYesListener and the no answer does nothing.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.AlertDialog;
import android.view.View;

import com.evbefen.fyio.R;

class EnrollIrisInfoClickListener implements View.OnClickListener {
    final EnrollIrisActivity activity;
    EnrollIrisInfoClickListener(EnrollIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // A null leftIrisData means there is no left capture yet, so the scan starts without any
        // prompt.
        if (activity.leftIrisData == null) {
            activity.scanLeftIris();
        } else {
             AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(activity.getResources().getString(R.string.txt_information))
                    .setMessage(activity.getResources().getString(R.string.msg_iris_has_captured))
                    .setPositiveButton(activity.getResources().getString(R.string.yes), new EnrollIrisYesListener(this))
                    .setNegativeButton(activity.getResources().getString(R.string.btn_no), new EnrollIrisNoListener(this));
             AlertDialog ad = alert.create();
            ad.show();
        }
    }
}
