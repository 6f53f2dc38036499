/*
 * Shows one vault folder's images in a grid, lets the user select them, and then moves the
 * selection out of the vault or deletes it. moveOutSelected and deleteSelected fill selectedImages
 * from each image's selected flag and raise a ConfirmDialogFragment. onDone reads that dialog's
 * static action to start or cancel a FileMoveTask. Most state is static, so a recreated instance
 * keeps the image list, the selection and any running task. Pausing while shouldLockOnPause holds
 * marks the main tab lockable, and onResume then sends the user to VerifyActivity.
 */
package com.evbefen.vault;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.Drawables;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockStateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowVaultFolderImagesActivity extends Activity implements VaultRefreshListener, VaultSelectionListener {

	/**
	 * Static, so it outlives a recreated instance; onCreate resets it to 0 whenever no task is
	 * running.
	 */
	static int scrollPosition;
	
	/**
	 * Shared by all instances of this activity; onDestroy clears it only while it still belongs to
	 * the instance being destroyed.
	 */
	static GridView imageGridView;
	VaultImageAdapter gridAdapter;
	/**
	 * Every image of the folder, each carrying its own selected flag; onCreate reloads it unless
	 * restoringState is set, so selections survive recreation.
	 */
	static List<VaultImage> images;		//all images
	SelectedImagesAdapter selectedAdapter;
	/**
	 * Rebuilt from the selected flags by moveOutSelected, deleteSelected and collectSelected; it
	 * is the list shown while a move or delete runs.
	 */
	static List<VaultImage> selectedImages; //selected images
	
	Button moveButton;	
	RelativeLayout moveLayout;
	Button selectAllButton;
	RelativeLayout selectAllLayout;
	Button removeButton;
	RelativeLayout removeLayout;
	Button backButton;
	RelativeLayout backLayout;
	
	ImageButton editButton;
	RelativeLayout editLayout;
	
	LinearLayout optionsLayout;
	
	/**
	 * Both come from the BUCKET_PATH and BUCKET_NAME extras; the name, not the path, is what
	 * loadFolderItems receives.
	 */
	String bucketPath;
	String bucketName;
	
	/**
	 * Static so that a recreated instance can still cancel the running task from onDone.
	 */
	static FileMoveTask moveOutTask;
	/**
	 * Set when a move or delete starts and cleared here on cancel; while true, onCreate shows only
	 * the selected images and back asks to cancel instead of leaving.
	 */
	public static boolean moveInProgress;
	
	/**
	 * When true, onPause marks the main tab lockable; back and cancel clear it so that deliberate
	 * leaving asks for no verification, and onCreate and onResume set it again.
	 */
	static boolean shouldLockOnPause;
	/**
	 * Set in onSaveInstanceState and cleared in onRestoreInstanceState, which Android calls after
	 * onCreate, so only the onCreate of a recreated instance sees it true.
	 */
	static boolean restoringState;
	
	/**
	 * Set when a reinitialize intent reaches onNewIntent; back then forwards the same extra to
	 * VaultFolderActivity instead of only finishing.
	 */
	boolean reinitialized;
	
	static boolean paused;
	
	/**
	 * Called when one image's selection changes; if select-all was on, only the button returns to
	 * its off state and icon, and the other images keep their flags.
	 */
	@Override
	public void onSelectionChanged() {
		if (selectAllButton.isSelected()){
			selectAllButton.setSelected(false);
			// setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
			// the deprecated setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				selectAllButton.setBackgroundDrawable(getResources().getDrawable(Drawables.select_all_icon));
			}else{
				selectAllButton.setBackground(getResources().getDrawable(Drawables.select_all_icon));
			}
		}
	}

	/**
	 * Sets the given layout to the highlighted header colour; setHeaderTransparent and resetHeader
	 * below set the transparent and default colours the same way.
	 */
	public void highlightHeader(RelativeLayout imageLayout){
		imageLayout.setBackgroundColor(getResources().getColor(Colors.select_background_header));
	}
	
	/**
	 * Deletes one image and, if its folder is then left with a single entry, deletes readme.txt
	 * and the folder as well; e.g. a folder holding a.jpg and readme.txt is removed entirely once
	 * a.jpg is gone.
	 */
	public boolean deleteImageFile(String filePath){
		File mediaFile = new File(filePath);
		File parent = mediaFile.getParentFile();
		
		boolean isDeleted = mediaFile.delete();
		// remove the folder once only its readme.txt is left
		if (parent.listFiles().length == 1){
			File reader = new File(parent.getAbsolutePath()+"/readme.txt");
			reader.delete();
			// From here the result reports whether the folder was removed, not whether the image
			// was.
			isDeleted = parent.delete();
		}
		
		
		return isDeleted;
	}
	
	/**
	 * Collects the flagged images and asks for confirmation only when there is at least one; the
	 * dialog's fields are static and must be set before show, and onDone later branches on the
	 * same action.
	 */
	public void moveOutSelected(){
		selectedImages = new ArrayList();
		for (int i=0; i<images.size(); i++){
			if (((VaultImage) images.get(i)).selected){
				selectedImages.add(images.get(i));
			}
		}
		
		if (selectedImages.size()==0){
			Toast.makeText(this, "Please choose at least one", Toast.LENGTH_LONG).show();
		}else if (selectedImages.size()>0){
			ConfirmDialogFragment.action = VaultAction.UNLOCK;
			ConfirmDialogFragment.message = "Are you sure you want to move it out of vault?";
			ConfirmDialogFragment.title = "Move out";
	    	new ConfirmDialogFragment().show(getFragmentManager(), "dialog");
		}
		
	}
	
	public void setHeaderTransparent(RelativeLayout imageLayout){
		imageLayout.setBackgroundColor(getResources().getColor(Colors.background_header_transparent));
	}

	/**
	 * Switches between browsing and selection mode; the header colour, the options bar and the
	 * adapter's selectionMode all follow the edit button's selected state.
	 */
	public void toggleEditMode(){
		if (editButton.isSelected()){
			editLayout.setBackgroundColor(getResources().getColor(Colors.background_header));
			editButton.setSelected(false);
			optionsLayout.setVisibility(View.GONE);
			gridAdapter.selectionMode = false;
		}else{
			editLayout.setBackgroundColor(getResources().getColor(Colors.select_background_header));
			editButton.setSelected(true);
			optionsLayout.setVisibility(View.VISIBLE);
			gridAdapter.selectionMode = true;
		}
	}
	
	public void resetHeader(RelativeLayout imageLayout){
		imageLayout.setBackgroundColor(getResources().getColor(Colors.background_header));
	}
	
	/**
	 * Uses the button's selected state as the current mode; e.g. with three images and the button
	 * off, all three are selected, the grid redraws and the icon becomes un_select_all_icon, and a
	 * second call clears all three.
	 */
	public void toggleSelectAll(){
		if (selectAllButton.isSelected()){
			for (int i=0; i<images.size(); i++){
				((VaultImage) images.get(i)).setSelected(false);
			}
			selectAllButton.setSelected(false);
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				selectAllButton.setBackgroundDrawable(getResources().getDrawable(Drawables.select_all_icon));
			}else{
				selectAllButton.setBackground(getResources().getDrawable(Drawables.select_all_icon));
			}
			gridAdapter.notifyDataSetChanged();
		}else{
			for (int i=0; i<images.size(); i++){
				((VaultImage) images.get(i)).setSelected(true);
			}
			gridAdapter.notifyDataSetChanged();
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				selectAllButton.setBackgroundDrawable(getResources().getDrawable(Drawables.un_select_all_icon));
			}else{
				selectAllButton.setBackground(getResources().getDrawable(Drawables.un_select_all_icon));
			}
			selectAllButton.setSelected(true);
			
		}
		
		
	}
	
	/**
	 * Same filtering as moveOutSelected, but it confirms a REMOVE, which deletes the files
	 * permanently.
	 */
	public void deleteSelected(){
		selectedImages = new ArrayList();
		for (int i=0; i<images.size(); i++){
			if (((VaultImage) images.get(i)).selected){
				selectedImages.add(images.get(i));
			}
		}
		if (selectedImages.size()==0){
			Toast.makeText(this, "Please choose at least one", Toast.LENGTH_LONG).show();
		}else if (selectedImages.size()>0){
	    	ConfirmDialogFragment.action = VaultAction.REMOVE;
			ConfirmDialogFragment.message = "The picture will be completely deleted and cannot be recovered.";
			ConfirmDialogFragment.title = "Delete";
	    	new ConfirmDialogFragment().show(getFragmentManager(), "dialog");
		}
	}
	
	/**
	 * Filters without asking anything; onCreate uses it to rebuild selectedImages from the flags
	 * kept across recreation.
	 */
	public void collectSelected(){
		selectedImages = new ArrayList();
		for (int i=0; i<images.size(); i++){
			if (((VaultImage) images.get(i)).selected){
				selectedImages.add(images.get(i));
			}
		}
	}
	
	/**
	 * Runs the confirmed ConfirmDialogFragment.action. UNLOCK and REMOVE switch the grid to just
	 * the selected images, start a FileMoveTask with the matching command and hide the header
	 * controls. STOP_MOVE_OUT cancels the task and returns to VaultFolderActivity.
	 */
	@Override
	public void onDone() {
		if (ConfirmDialogFragment.action == VaultAction.UNLOCK){
			selectedAdapter = new SelectedImagesAdapter(selectedImages, getApplicationContext());
			// Copying the grid's image size keeps the thumbnails the same size after the adapter
			// swap.
			selectedAdapter.imageSize = gridAdapter.imageSize;
			imageGridView.setAdapter(selectedAdapter);
			moveOutTask= new FileMoveTask(this);
			// The move runs on the thread pool, whereas REMOVE below calls execute and so uses
			// AsyncTask's default serial executor.
			moveOutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"moveToStorage"});
			moveInProgress = true;
			optionsLayout.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			backLayout.setEnabled(false);
			editButton.setVisibility(View.GONE);
			editLayout.setEnabled(false);
			resetHeader(editLayout);
		}else if (ConfirmDialogFragment.action == VaultAction.REMOVE){
			selectedAdapter = new SelectedImagesAdapter(selectedImages, getApplicationContext());
			selectedAdapter.imageSize = gridAdapter.imageSize;
			imageGridView.setAdapter(selectedAdapter);
			moveOutTask= new FileMoveTask(this);
			moveOutTask.execute(new String[] {"remove"});
			moveInProgress = true;
			optionsLayout.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			backLayout.setEnabled(false);
			editButton.setVisibility(View.GONE);
			editLayout.setEnabled(false);
			resetHeader(editLayout);
		}else if (ConfirmDialogFragment.action == VaultAction.STOP_MOVE_OUT){
			// With false, a background step that is already running is not interrupted.
			moveOutTask.cancel(false);
			moveInProgress = false;
			// Cleared so that the next onCreate reloads the list and leaving here does not lock.
			restoringState = false;
			shouldLockOnPause = false;
	    	Intent i = new Intent(getApplicationContext(), VaultFolderActivity.class);
	    	// REORDER_TO_FRONT brings an existing VaultFolderActivity forward instead of stacking
	    	// a new one, and the extra reaches it as a reinitialize flag.
	    	i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    	i.putExtra("reinitialize", true);
			startActivity(i);
			finish();
		}
		
	}

	/**
	 * Clears the lock flags first, so the pause caused by leaving does not send the user to
	 * verification. While a task runs, back only offers to cancel it, which ends in onDone's
	 * STOP_MOVE_OUT branch.
	 */
	@Override
	public void onBackPressed(){
		LockStateManager.setMainTabLockable(this, false);
		shouldLockOnPause = false;
		restoringState = false;
		if (moveInProgress){
			ConfirmDialogFragment.action = VaultAction.STOP_MOVE_OUT;
			ConfirmDialogFragment.message = "Are you sure you want to cancel the operation?";
			ConfirmDialogFragment.title = "Move out";
	    	new ConfirmDialogFragment().show(getFragmentManager(), "dialog");
		}else{
			if (reinitialized){
				Intent i = new Intent(this, VaultFolderActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("reinitialize", true);
				startActivity(i);
				finish();
			}else{
				finish();
			}
		}
	}
	
	/**
	 * Builds the screen in one of two modes chosen by the static moveInProgress: normal browsing
	 * with every listener wired, or a plain grid of the images still being processed by a running
	 * task.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.show_vault_folder_images_layout);
		reinitialized = false;
		paused = false;
		// Set before any pause can happen, so leaving through home or another app locks.
		shouldLockOnPause = true;
		
		Intent thisIntent = getIntent();
		bucketPath = thisIntent.getStringExtra("BUCKET_PATH");
		bucketName = thisIntent.getStringExtra("BUCKET_NAME");
		TextView folderText = (TextView) findViewById(ViewIds.folderNameTextView);
		folderText.setText(bucketName);
		
		backButton = (Button) findViewById(ViewIds.b_vault_back);
		backLayout= (RelativeLayout) findViewById(ViewIds.l_vault_back);
		
		// A recreated instance keeps the static list, so its selected flags are not lost.
		if (!restoringState) images = VaultUtils.loadFolderItems(bucketName, this);
		
		if (!moveInProgress){
			scrollPosition = 0;
			
			gridAdapter= new VaultImageAdapter(images, this);
			gridAdapter.selectionMode = false;
			gridAdapter.bucketPath = bucketPath;
			gridAdapter.bucketName = bucketName;
			gridAdapter.context = this;
			imageGridView = (GridView) findViewById(ViewIds.folderImageGridView);
			int orientation = getResources().getConfiguration().orientation;
			// The value from getColumnCount is used both as the grid's column width and as the
			// adapter's imageSize.
			int imageSize = VaultUtils.getColumnCount(this);
			imageGridView.setColumnWidth(imageSize);
			gridAdapter.imageSize = imageSize;
			imageGridView.setAdapter(gridAdapter);
			
			optionsLayout = (LinearLayout) findViewById(ViewIds.b_vault_layout);
			optionsLayout.setVisibility(View.GONE);
			
			editButton = (ImageButton) findViewById(ViewIds.b_edit);
			editLayout = (RelativeLayout) findViewById(ViewIds.l_edit);
			
			editButton.setOnClickListener(new VaultFolderEditButtonListener(this));
			
			moveButton = (Button) findViewById(ViewIds.b_vault_move_to_storage);
			moveLayout= (RelativeLayout) findViewById(ViewIds.l_vault_move_to_storage);
			moveButton.setOnClickListener(new VaultFolderMoveOutButtonListener(this));
			moveLayout.setOnClickListener(new VaultFolderMoveOutLayoutListener(this));
			moveButton.setOnTouchListener (new VaultFolderMoveOutButtonPressListener(this));
			moveLayout.setOnTouchListener(new VaultFolderMoveOutLayoutPressListener(this));
			
			selectAllButton = (Button) findViewById(ViewIds.b_vault_select_all);
			gridAdapter.selectButton = selectAllButton;
			gridAdapter.context = this;
			selectAllLayout = (RelativeLayout) findViewById(ViewIds.l_vault_select_all);
			selectAllButton.setOnClickListener(new VaultFolderSelectAllButtonListener(this));
			selectAllLayout.setOnClickListener(new VaultFolderSelectAllLayoutListener(this));
			selectAllButton.setOnTouchListener(new VaultFolderSelectAllButtonPressListener(this));
			selectAllLayout.setOnTouchListener(new VaultFolderSelectAllLayoutPressListener(this));
			
			removeButton = (Button) findViewById(ViewIds.b_vault_remove);
			removeLayout = (RelativeLayout) findViewById(ViewIds.l_vault_remove);
			removeButton.setOnClickListener(new VaultFolderRemoveButtonListener(this));
			removeLayout.setOnClickListener(new VaultFolderRemoveLayoutListener(this));
			removeButton.setOnTouchListener(new VaultFolderRemoveButtonPressListener(this));
			removeLayout.setOnTouchListener(new VaultFolderRemoveLayoutPressListener(this));
		
			backButton.setOnClickListener(new VaultFolderExitListener2(this));
			backButton.setOnTouchListener(new VaultFolderBackButtonPressListener(this));
			backLayout.setOnTouchListener(new VaultFolderBackLayoutPressListener(this));
			backLayout.setOnClickListener(new VaultFolderExitListener(this));
			
			editButton.setOnTouchListener(new VaultFolderEditButtonPressListener(this));
			editLayout.setOnTouchListener(new VaultFolderEditLayoutPressListener(this));
			
			editLayout.setOnClickListener(new VaultFolderEditLayoutListener(this));
			
			// Restores the selection UI: edit mode reopens if anything was selected, and
			// select-all shows its on state only when every image was; e.g. 5 of 5 selected turns
			// it on, 4 of 5 does not.
			if (restoringState){
				collectSelected();	
				if (selectedImages.size()>0){
					toggleEditMode();
				}
				if (selectedImages.size() == images.size()){
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						selectAllButton.setBackgroundDrawable(getResources().getDrawable(Drawables.un_select_all_icon));
					}else{
						selectAllButton.setBackground(getResources().getDrawable(Drawables.un_select_all_icon));
					}
					selectAllButton.setSelected(true);
				}
			}
			
		} else {
			// Recreated during a running task: the grid shows only selectedImages, the edit and
			// back buttons are hidden, and no click listeners are attached.
			int orientation = getResources().getConfiguration().orientation;
			int imageSize = VaultUtils.getColumnCount(this);
			selectedAdapter = new SelectedImagesAdapter(selectedImages, this);
			imageGridView= (GridView) findViewById(ViewIds.folderImageGridView);
			imageGridView.setColumnWidth(imageSize);
			selectedAdapter.imageSize = imageSize;
			imageGridView.setAdapter(selectedAdapter);
			
			optionsLayout = (LinearLayout) findViewById(ViewIds.b_vault_layout);
			optionsLayout.setVisibility(View.GONE);
			
			editButton = (ImageButton) findViewById(ViewIds.b_edit);
			editLayout = (RelativeLayout) findViewById(ViewIds.l_edit);
			editButton.setVisibility(View.INVISIBLE);
			backButton.setVisibility(View.INVISIBLE);
		}	
		
		// The flag is left cleared on entry, so only a later onPause can set it.
		LockStateManager.setMainTabLockable(getApplicationContext(), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Comparing contexts leaves the static grid alone when it already belongs to another
		// instance of this activity.
		if (imageGridView != null && imageGridView.getContext() == this) {
			imageGridView = null;
		}
		LockStateManager.setMainTabLockable(this, false);
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Only a reinitialize intent reloads the folder; the existing adapter takes the new list
		// and leaves selection mode, and back will then forward the flag.
		if(intent.hasExtra("reinitialize")) {
			reinitialized = true;
			images = VaultUtils.loadFolderItems(bucketName, this);
			gridAdapter.replaceItems(images);
			gridAdapter.selectionMode = false;
			gridAdapter.bucketPath = bucketPath;
			gridAdapter.bucketName = bucketName;
			gridAdapter.context = this;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// A preceding onBackPressed or cancel leaves this false, so deliberate leaving never
		// locks.
		if (shouldLockOnPause){
			LockStateManager.setMainTabLockable(this, true);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, which has already used the flag to keep the old image list.
		restoringState = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		shouldLockOnPause = true;

		// The flag is set by an earlier onPause with shouldLockOnPause true; the case code tells
		// VerifyActivity whether a task is still running.
		if (LockStateManager.isMainTabLockable(this)) {
			if (moveInProgress){
				Intent verifyActivity = new Intent(this,VerifyActivity.class);
				verifyActivity.putExtra("key_string_action",getString(StringResources.txt_action_start_photo_vault));
				verifyActivity.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS.getCode());
				startActivity(verifyActivity);
			}else{
				Intent verifyActivity = new Intent(this,VerifyActivity.class);
				verifyActivity.putExtra("key_string_action",getString(StringResources.txt_action_start_photo_vault));
				verifyActivity.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT.getCode());
				startActivity(verifyActivity);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Makes the next onCreate of a recreated instance keep the static image list and its
		// selection.
		restoringState = true;
	}
}
