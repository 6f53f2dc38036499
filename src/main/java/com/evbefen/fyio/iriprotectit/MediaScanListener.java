/*
 * Receives media-scanner completion callbacks and ignores them; it holds an activity reference,
 * but its handler has an empty body.
 */
package com.evbefen.fyio.iriprotectit;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final IriProtectItMainActivity activity;
	

	MediaScanListener(IriProtectItMainActivity parentActivity) {
		activity = parentActivity;
	}

	
	public void onScanCompleted(String path, Uri uri) {
	}
}
