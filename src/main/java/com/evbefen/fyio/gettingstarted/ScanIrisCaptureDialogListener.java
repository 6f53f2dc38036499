/*
 * Accepts or rejects a newly captured iris when the scan dialog's button is pressed. The new data
 * from the capture controller is scored against each earlier accepted sample through
 * IrisDeviceManager.storeTemplate, and the score is mapped to a match result by the app settings.
 * On success, the data, the first capture result and the image are stored in the activity's arrays
 * at capturedCount. A device error, a mismatch or missing data resumes capture without storing
 * anything.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evbefen.fyio.FYIOApplication;
import com.evbefen.fyio.R;
import com.evbefen.fyio.capture.IrisDeviceManager;
import com.evbefen.fyio.capture.MatchResult2;
import com.evbefen.sdk.model.CaptureResult;
import com.evbefen.sdk.model.IrisTemplate;
import com.evbefen.sdk.model.IrisMatchResult;

class ScanIrisCaptureDialogListener implements DialogInterface.OnClickListener {
    final ScanIrisActivity activity;
    ScanIrisCaptureDialogListener(ScanIrisActivity activity) { this.activity = activity; }
    @Override public void onClick(DialogInterface dialog, int which) {
        byte[] data = activity.irisCaptureController.getIrisData();
        if (data != null) {
            // Compares each earlier capture with the new one, which the device still holds. When
            // capturedCount is 0 the first capture is accepted without a match.
            for (int i = 0; i < activity.capturedCount; i++) {
                     IrisMatchResult result = new IrisMatchResult();
                     IrisTemplate template = new IrisTemplate();
                template.setData(activity.irisDataSamples[i]);
                     int status = IrisDeviceManager.storeTemplate(template, result);
                     // A nonzero status is a device error: a toast shows its message, capture
                     // resumes and nothing is stored.
                     if (status != 0) {
                    Toast.makeText(activity, String.format(activity.getResources().getString(R.string.fyio_device_failed), IrisDeviceManager.getErrorMessage(status)), Toast.LENGTH_SHORT).show();
                    activity.irisCaptureController.resumeCapture();
                    return;
                }
                // A single earlier sample whose score does not map to MATCHED is enough to reject
                // the new capture.
                if (FYIOApplication.appSettings.toMatchResult(result.getScore()) != MatchResult2.MATCHED) {
                     AlertDialog.Builder wrongAlert = new AlertDialog.Builder(activity);
                    wrongAlert.setTitle(activity.getResources().getString(R.string.fyio_dialog_title_info))
                            .setIcon(R.drawable.ic_menu_notifications)
                            .setMessage(activity.getResources().getString(R.string.err_captured_iris_not_match_with_previous))
                            .setPositiveButton(activity.getResources().getString(R.string.ok), new CaptureMismatchOkListener(this));
                     Dialog dlg = wrongAlert.create();
                    dlg.setOnDismissListener(new CaptureMismatchDismissListener(this));
                    dlg.show();
                    // Returning here leaves capturedCount unchanged;
                    // CaptureMismatchDismissListener resumes capture once the dialog closes.
                    return;
                }
            }
            // All four arrays share the index capturedCount, keeping each capture's data, quality
            // and image aligned.
            activity.irisDataSamples[activity.capturedCount] = data;
            // Only the first entry of getCaptureResults is kept, cast to CaptureResult.
            activity.captureResults[activity.capturedCount] = (CaptureResult) activity.irisCaptureController.getCaptureResults().get(0);
            activity.irisImages[activity.capturedCount] = activity.irisCaptureController.getResultImage();
            activity.capturedCount++;
            // Example: the third accepted capture makes capturedCount 3, so capture is blocked
            // instead of resumed.
            if (activity.capturedCount < 3) activity.irisCaptureController.resumeCapture(); else activity.irisCaptureController.blockCapture();
            // Step indicators are refreshed only after an accepted capture, because the rejection
            // paths return before this line.
            activity.updateStepIndicators();
        } else {
            // The controller gave no data, so nothing is stored and capture resumes for another
            // attempt.
            Toast.makeText(activity, activity.getResources().getString(R.string.err_unable_get_iris_data), Toast.LENGTH_SHORT).show();
            activity.irisCaptureController.resumeCapture();
        }
    }
}
