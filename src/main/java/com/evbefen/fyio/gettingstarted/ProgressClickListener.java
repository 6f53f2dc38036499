/*
 * Reports a tap on the fragment's progress area to its callback as a finished slide, passing
 * whether the fragment is currently visible.
 */
package com.evbefen.fyio.gettingstarted;

import android.view.View;

class ProgressClickListener implements View.OnClickListener {
	
	final IrisCaptureFragment fragment;
	
	ProgressClickListener(IrisCaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.callback != null) {
			fragment.callback.onSlideFinished(fragment.isVisible());
		}
	}

}
