/*
 * Runs three device steps on a worker thread: load the library, initialize, then start enrollment
 * from capture with the fragment's session. Each step runs only if the previous one returned 0,
 * and a status line is posted before each. The first nonzero code, or 0, reaches handleInitResult
 * on the UI thread.
 */
package com.evbefen.fyio;

import android.os.AsyncTask;

import com.evbefen.fyio.capture.IrisDeviceManager;

/**
 * Initializes, opens and starts the device and hands the result to the capture dialog
 */
class DeviceInitTask extends AsyncTask<Object, String, Integer> {

    final CaptureDialogFragment captureFragment;

    DeviceInitTask(CaptureDialogFragment fragment) {
        captureFragment = fragment;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // result stays null only if a NullPointerException stopped the steps before the first one
        // returned; the fragment is then not notified.
        if (null != result) {
            captureFragment.handleInitResult(result);
        }
    }

    @Override
    protected Integer doInBackground(Object... params) {
        Integer result = null;
        try {
            // Initialize device
            captureFragment.showStatus("Initializing device");
            result = IrisDeviceManager.loadLibrary(captureFragment.getActivity().getApplicationContext());
            // Open device
            if (0 == result) {
                captureFragment.showStatus("Opening device");
                result = IrisDeviceManager.initialize();
            }
            // Capture from device
            if (0 == result) {
                captureFragment.showStatus("Starting device");
                result = IrisDeviceManager.enrollFromCapture(captureFragment.session);
            }
        } catch (NullPointerException npe) {
        }
        return result;
    }
}
