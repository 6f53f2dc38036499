/*
 * Lists the device's image folders from MediaStore in a grid so the user can pick one. loadBuckets
 * runs queryBuckets, which groups the image table into one FolderItem per bucket and counts each
 * bucket with a further query, then hands the list to a VaultFolderAdapter in StorageFolder mode;
 * this happens in onCreate and again on every onResume. The active flag decides whether onPause
 * marks the main tab lockable, and a lockable tab makes onResume open VerifyActivity.
 */
package com.evbefen.vault;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockStateManager;

import java.util.ArrayList;
import java.util.List;

public class StorageFolderActivity extends Activity{
	
	GridView gridView;
	VaultFolderAdapter bucketAdapter;
	List buckets;
	Button backButton;
	RelativeLayout backLayout;
	/**
	 * True while the screen is open and not being left through back; onPause locks only when it
	 * holds.
	 */
	boolean active;
	
    /**
     * super finishes the activity, but onPause runs only afterwards, so clearing active here still
     * keeps that pause from locking.
     */
    @Override
    public void onBackPressed(){
    	super.onBackPressed();
		LockStateManager.setMainTabLockable(this, false);
		active = false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.storage_folder_layout);
        
        backButton = (Button) findViewById(ViewIds.b_main_back);
		backLayout = (RelativeLayout) findViewById(ViewIds.l_main_back);
		
		loadBuckets();
		active = true;
		
		backButton.setOnClickListener(new StorageExitClickListener(this));
		backLayout.setOnClickListener(new StorageCancelClickListener(this));
		
		backButton.setOnTouchListener(new StorageHoldTouchListener(this));
		backLayout.setOnTouchListener(new StorageHoldTouchListenerAlt(this));
        
		LockStateManager.setMainTabLockable(this, false);
    }
    
    
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LockStateManager.setMainTabLockable(this, false);
	}



	@Override
	protected void onPause() {
		super.onPause();
		if (active){
			LockStateManager.setMainTabLockable(this, true);
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		active = true;
		// The folder list is rebuilt from scratch on every resume, including the first one right
		// after onCreate.
		loadBuckets();
		if (LockStateManager.isMainTabLockable(this)) {
			Intent verifyActivity = new Intent(this,VerifyActivity.class);
			verifyActivity.putExtra("key_string_action",getString(StringResources.txt_action_start_photo_vault));
			verifyActivity.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT.getCode());
			startActivity(verifyActivity);
		}
	}
	
	/**
	 * Counts the images whose BUCKET_ID equals the argument, which queryBuckets passes as a bucket
	 * id; returns -1 when the provider gives no cursor and 0 for a bucket without rows.
	 */
	public int countImagesInBucket(String bucketName){
		int count = -1;
		// which image properties are we querying
		String[] projection = {
		    MediaStore.Images.Media.BUCKET_ID,
		    MediaStore.Images.Media.DATA,
		};
		// content:// style URI for the "primary" external storage volume
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		// Make the query.
		Cursor cur = getContentResolver().query(images, projection, // Which columns to return
		        MediaStore.Images.Media.BUCKET_ID + "=?", // Only rows of the given bucket
		        new String[] {bucketName}, // the args of the selection 
		        null // No sort order
		    );
		if (cur != null) {
			count = cur.getCount();
		    cur.close();

		}
		return count;
	}
	
	public void loadBuckets(){
		gridView = (GridView) findViewById(ViewIds.gridView);
		buckets = queryBuckets();
		bucketAdapter= new VaultFolderAdapter(buckets,this);
		bucketAdapter.viewType = "StorageFolder";
		gridView.setAdapter(bucketAdapter);
	}
	
	/**
	 * The three header helpers only set the given layout's background: highlighted here,
	 * transparent and default below.
	 */
	public void highlightHeader(RelativeLayout headerLayout){
		headerLayout.setBackgroundColor(getResources().getColor(Colors.select_background_header));
	}
	
	/**
	 * Builds one FolderItem per bucket holding its id, image count, display name and one image
	 * path from the group as thumbnail. With no cursor it shows a storage notice and returns an
	 * empty list; with no rows the list is empty too.
	 */
	public List queryBuckets(){
		List buckets = new ArrayList();
		// which image properties are we querying
		String[] projection = {
		    MediaStore.Images.Media.BUCKET_ID,
		    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
		    MediaStore.Images.Media.DATA,
		};
		// content:// style URI for the "primary" external storage volume
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		// Make the query.
		Cursor cur = getContentResolver().query(images, projection, // Which columns to return
		        "1) group by 1,(2", // Closes the WHERE clause to return one row per bucket
		        null, // the args of the selection 
		        null // No sort order
		    );
		
		// Once the provider wraps the selection in parentheses, it reads WHERE (1) group by 1,(2),
		// which groups rows by bucket id and display name.
		if (cur==null){
			//no storage card, show dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("You need to insert the SD card in order to use this feature.").setTitle("Notice").setPositiveButton("OK", new StorageDialogConfirmListener(this));
			builder.show();
		}else{
			if (cur.moveToFirst()) {
		        int bucketColumn = cur.getColumnIndex(
		                MediaStore.Images.Media.BUCKET_ID);
		        int displayNameColumn = cur.getColumnIndex(
		                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		        int pathColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
		        do {
		            // Get the field values
		        	FolderItem bucketType = new FolderItem();
		        	
		            bucketType.setId(cur.getString(bucketColumn));
		            // Each bucket costs one more query through countImagesInBucket.
		            bucketType.setCount(countImagesInBucket(cur.getString(bucketColumn)));
		            
		            bucketType.setName(cur.getString(displayNameColumn));
		            bucketType.setThumbnailPath(cur.getString(pathColumn));
		            
		            buckets.add(bucketType);
		            
		        } while (cur.moveToNext());

		    }
			cur.close();
		}

		return buckets;
	}
	
	public void setHeaderTransparent(RelativeLayout headerLayout){
		headerLayout.setBackgroundColor(getResources().getColor(Colors.background_header_transparent));
	}
	
	public void resetHeader(RelativeLayout headerLayout){
		headerLayout.setBackgroundColor(getResources().getColor(Colors.background_header));
	}
}
