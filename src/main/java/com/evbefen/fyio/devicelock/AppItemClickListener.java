/*
 * Handles a tap on a launcher list row. It looks up the row's AppEntry by the position stored in
 * the row's tag and hands it to the adapter's selection listener, if one is set.
 */
package com.evbefen.fyio.devicelock;

import android.os.Build;
import android.view.View;

import com.evbefen.fyio.irilockapp.ui.AppEntry;

class AppItemClickListener implements View.OnClickListener {

	final LauncherAppAdapter adapter;
	
	AppItemClickListener(LauncherAppAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener
					.onAppSelected((AppEntry) adapter.getItem((Integer) view.getTag()));
		}
		
		// The row is then left highlighted. API 14 and later use the holo light blue; older
		// versions fall back to the light background color.
		if (Build.VERSION.SDK_INT >= 14) {
			view.setBackgroundColor(adapter.getContext().getResources()
					.getColor(android.R.color.holo_blue_light));
		} else {
			view.setBackgroundColor(adapter.getContext().getResources()
					.getColor(android.R.color.background_light));
		}
	}
}
