package com.evbefen.fyio.irilockapp.ui;

/**
 * VerifyActvity state enumeration
 */
enum ActivityLaunchState {
	/**
	We launched this instance just now; it is brand new. 
	 */
	NEW, 
	/**
	New launch intent while the Activity is running.
	 */
	UPDATE_INTENT,
	/**
	Our onPause completed.
	 */
	PAUSED,  
	/**
	Back in the foreground; onResume.
	 */
	RESUME
}
