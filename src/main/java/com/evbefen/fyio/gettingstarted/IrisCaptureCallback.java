/*
 * Events a capture fragment reports to its controller, among them taps on the capture view, slide
 * animation start and end, and view readiness.
 */
package com.evbefen.fyio.gettingstarted;

public interface IrisCaptureCallback {
	public void onStatusRequested(String message);
	public void onRetryRequested();
	public void onVisibilityChanged(int visibility);
	public void onSlideFinished(boolean isOn);
	public void onSlideStarted(boolean isOn);
	public void onCaptureCancelled();
	public void onHowToScanRequested();
	public void onViewReady();
}
