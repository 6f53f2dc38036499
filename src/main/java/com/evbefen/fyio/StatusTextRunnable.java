/*
 * Carries one status message and sets it on the fragment's statusText when run, which happens on
 * the UI thread after showStatus posts it.
 */
package com.evbefen.fyio;

class StatusTextRunnable implements Runnable {
    private final String message;
    final CaptureDialogFragment captureFragment;

    StatusTextRunnable(CaptureDialogFragment fragment, String string) {
        captureFragment = fragment;
        message=string;
    }

    /**
     * Updates the status text on the UI thread
     */
    @Override
    public void run() {
        captureFragment.statusText.setText(message);
    }
}
