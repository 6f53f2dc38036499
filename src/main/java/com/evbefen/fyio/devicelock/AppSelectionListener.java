/*
 * Callback through which the launcher list reports the AppEntry the user tapped.
 */
package com.evbefen.fyio.devicelock;

import com.evbefen.fyio.irilockapp.ui.AppEntry;

public interface AppSelectionListener {

	void onAppSelected(AppEntry entry);
}
