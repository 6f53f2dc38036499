/*
 * Passes a tap on the how-to-scan button straight to the fragment's callback, so that callback
 * must already be set.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class HowToScanClickListener implements View.OnClickListener {
	
	final IrisCaptureFragment fragment;
	
	HowToScanClickListener(IrisCaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.onHowToScanRequested();
	}

}
