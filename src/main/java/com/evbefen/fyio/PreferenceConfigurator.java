/*
 * Single callback that sets up a preference screen for a given operation screen.
 */
package com.evbefen.fyio;

import android.preference.PreferenceScreen;

public interface PreferenceConfigurator {
	public void configurePreferences(PreferenceScreen preferenceScreen, int operationScreen);
}
