/*
 * Tapping the image shows or hides both the activity's vault overlay and this page's name bar,
 * using the activity's ready flag to decide which.
 */
package com.evbefen.vault;

import android.view.View;
import android.widget.LinearLayout;

class ToggleVisibilityListener implements View.OnClickListener {

	final ImagePagerAdapter adapter;
	
	private final LinearLayout layout;
	
	ToggleVisibilityListener(ImagePagerAdapter adapter,LinearLayout layout){
		this.adapter = adapter;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {

		// The ready flag sits on the activity and is shared by all pages, so one tap flips the
		// state that every page's toggle then reads.
		if (this.adapter.activity.ready) {
			this.adapter.activity.vaultShowLayout.setVisibility(View.GONE);
			this.layout.setVisibility(View.GONE);
			this.adapter.activity.ready = false;
		} else {
			this.adapter.activity.vaultShowLayout.setVisibility(View.VISIBLE);
			this.layout.setVisibility(View.VISIBLE);
			this.adapter.activity.ready = true;
		}

	}

}
