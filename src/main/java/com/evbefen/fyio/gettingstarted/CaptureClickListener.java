/*
 * Forwards a tap on the capture image to the fragment's requestCapture, which passes the
 * fragment's side name to its callback.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
	
	final IrisCaptureFragment fragment;
	
	CaptureClickListener(IrisCaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.requestCapture();
	}

}
