/*
 * Handles a tap on a pager page's back button. It clears the main-tab lockable flag, marks the
 * viewer activity inactive and tints the header as selected, then finishes the activity. When the
 * activity is flagged as modified, it also relaunches the folder view with the same bucket extras
 * and asks it to reinitialize.
 */
package com.evbefen.vault;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import com.evbefen.fyio.service.LockStateManager;

class BackButtonListener implements View.OnClickListener{

	final ImagePagerAdapter adapter;
	
	private final RelativeLayout layout;
	
	BackButtonListener(ImagePagerAdapter adapter,RelativeLayout layout){
		this.adapter = adapter;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {

		LockStateManager.setMainTabLockable(this.adapter.activity.getApplicationContext(), false);
		this.adapter.activity.active = false;
		this.adapter.showSelectedHeader(layout);
		
		if (this.adapter.activity.modified) {
			this.adapter.activity.finish();

			// Go back to the folder view and ask it to reinitialize
			Intent intent = new Intent(this.adapter.activity
					.getApplicationContext(),
					ShowVaultFolderImagesActivity.class);

			intent.putExtra("BUCKET_PATH", this.adapter.activity.bucketPath);
			intent.putExtra("BUCKET_NAME", this.adapter.activity.bucketName);

			// REORDER_TO_FRONT brings an existing folder screen forward rather than stacking a new
			// one, so the "reinitialize" extra is what tells that screen to reload its images.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			intent.putExtra("reinitialize", true);
			this.adapter.activity.startActivity(intent);
			
		} else {
			this.adapter.activity.finish();
		}
	}

}
