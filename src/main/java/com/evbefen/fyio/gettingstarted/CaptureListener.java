package com.evbefen.fyio.gettingstarted;

public interface CaptureListener
{
	//called when a capture produced a result.
	void onComplete2();
	void onBusyChanged(boolean busy);
	/**
	 * errorCode is one of the IrisCaptureController ERROR_ constants. getErrorMessage gives its
	 * text.
	 */
	void onError(int errorCode);
	//called when the device is ready to capture.
	void onReady();
	void onBlocked();
	void onRetry();
	void onMessage(int message);
}
