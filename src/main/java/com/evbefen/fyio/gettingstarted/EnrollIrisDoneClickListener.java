/*
 * Moves enrollment on to startEnrollCapture when both left and right iris data are present. If
 * either is missing, it shows a confirmation dialog instead: the yes button proceeds anyway and
 * the no button only closes the dialog.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.AlertDialog;
import android.view.View;

import com.evbefen.fyio.R;

class EnrollIrisDoneClickListener implements View.OnClickListener {
    final EnrollIrisActivity activity;
    EnrollIrisDoneClickListener(EnrollIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // Example: the left iris is captured and the right is null, so the dialog appears instead
        // of proceeding.
        if (activity.leftIrisData == null || activity.rightIrisData == null) {
             AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(activity.getResources().getString(R.string.txt_information))
                    .setMessage(activity.getResources().getString(R.string.msg_enroll_less_than_two))
                    .setPositiveButton(activity.getResources().getString(R.string.yes), new EnrollIrisDoneYesListener(this))
                    .setNegativeButton(activity.getResources().getString(R.string.btn_no), new EnrollIrisDoneNoListener(this));
             AlertDialog ad = alert.create();
            ad.show();
        } else {
            activity.startEnrollCapture();
        }
    }
}
