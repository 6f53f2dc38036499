package com.evbefen.fyio;

/**
 * EULA (EndUserLicenseAgreement) customization API 
 */
public interface LicenseListener {

	/**
	 * EULA has been accepted
	 */
	public void onAccepted();

	/**
	 * EULA has not been accepted
	 */
	public void onDeclined();
}
