package com.evbefen.fyio;

import com.evbefen.sdk.model.IrisTemplate;

/**
 * Callbacks of the live iris capture
 */
public interface CaptureListener {
	
	/**
	 * Notifies template capture event
	 * @param record - the captured template
	 */
	public void onTemplateCaptured(IrisTemplate record);
	
	/**
	 * Notifies dismiss event
	 */
	public void onCaptureDismissed();

	/**
	 * Notifies general capture failure event
	 */
	public void onCaptureFailed(int result);
	
	
	/**
	 * Notifies general capture work done event
	 */
	public void onCaptureOutcome(boolean canceled, int result);

}
