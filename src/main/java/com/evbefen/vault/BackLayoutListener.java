/*
 * Does the same as the back button listener, but for a tap on the surrounding header layout. It
 * unlocks the main tab, marks the viewer inactive, tints the header and finishes. If images were
 * modified, it reopens the folder view with its bucket path and name and a reinitialize request.
 */
package com.evbefen.vault;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import com.evbefen.fyio.service.LockStateManager;

class BackLayoutListener implements View.OnClickListener{

	final ImagePagerAdapter adapter;
	
	private final RelativeLayout layout;
	
	BackLayoutListener(ImagePagerAdapter adapter,RelativeLayout layout){
		this.adapter = adapter;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {

		LockStateManager.setMainTabLockable(this.adapter.activity.getApplicationContext(), false);
		this.adapter.activity.active = false;
		this.adapter.showSelectedHeader(layout);
		
		// The modified flag lives on the activity, so a change made on any page decides which path
		// every page's back tap takes.
		if (this.adapter.activity.modified) {
			this.adapter.activity.finish();

			// Go back to the folder view and ask it to reinitialize
			Intent intent = new Intent(this.adapter.activity
					.getApplicationContext(),
                    ShowVaultFolderImagesActivity.class);

			intent.putExtra("BUCKET_PATH", this.adapter.activity.bucketPath);
			intent.putExtra("BUCKET_NAME", this.adapter.activity.bucketName);

			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			intent.putExtra("reinitialize", true);
			this.adapter.activity.startActivity(intent);

		} else {
			this.adapter.activity.finish();
		}

	}

}
