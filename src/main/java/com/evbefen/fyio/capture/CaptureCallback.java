package com.evbefen.fyio.capture;

/**
 * Told by ScanTask when a capture ends: notifyFinished(finished, noQualified) after the scan,
 * onCancel() when the task was cancelled.
 */
public interface CaptureCallback {
	public void notifyFinished(boolean finished, boolean noQualified);
	public void onCancel();
}
