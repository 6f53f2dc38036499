package com.evbefen.vault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The vault's folder list, opened after verification. Each folder of the Vault table is one cell;
 * the add control opens the gallery buckets. Started again with the extra "reinitialize" after a
 * move, it reloads the folders.
 */
public class VaultFolderActivity extends Activity {

	/**
	 * Set by the move tasks when a move ended while its screen was paused; the next resume
	 * reloads the folders.
	 */
	public static boolean reinitialized;

	GridView gridView;
	VaultFolderAdapter folderAdapter;
	List folders;
	Button backButton;
	RelativeLayout backLayout;
	Button addButton;
	RelativeLayout addLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.vault_folder_layout);

		backButton = (Button) findViewById(ViewIds.b_vault_folder_back);
		backLayout = (RelativeLayout) findViewById(ViewIds.l_vault_folder_back);
		addButton = (Button) findViewById(ViewIds.b_move_to_folder_image);
		addLayout = (RelativeLayout) findViewById(ViewIds.l_move_to_folder_image);

		loadFolders();

		backButton.setOnClickListener(new VaultFolderCloseListener(this));
		backLayout.setOnClickListener(new VaultFolderExitListener3(this));
		backButton.setOnTouchListener(new VaultFolderHoldListener(this, backLayout));
		backLayout.setOnTouchListener(new VaultFolderTapListener(this, backLayout));

		addButton.setOnClickListener(new OpenStorageClickListener(this));
		addLayout.setOnClickListener(new OpenStorageClickListenerAlt(this));
		addButton.setOnTouchListener(new RelativeLayoutTouchListener(this, addLayout));
		addLayout.setOnTouchListener(new VaultFolderTouchListener(this, addLayout));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("reinitialize", false)) {
			loadFolders();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reinitialized) {
			reinitialized = false;
			loadFolders();
		}
	}

	/**
	 * One FolderItem per vault folder: its name, the image path of the folder's row as thumbnail
	 * and bucket path, and the number of images in it.
	 */
	public void loadFolders() {
		folders = new ArrayList();
		List vaultFolders = VaultDatabase.getAllFolders(this);
		for (int i = 0; i < vaultFolders.size(); i++) {
			VaultItem vaultFolder = (VaultItem) vaultFolders.get(i);
			FolderItem folder = new FolderItem();
			folder.setName(vaultFolder.getFolderName());
			folder.setThumbnailPath(vaultFolder.getImagePath());
			folder.setBucketPath(vaultFolder.getImagePath());
			folder.setCount(VaultDatabase.countByFolder(this, vaultFolder.getFolderName()));
			folders.add(folder);
		}

		gridView = (GridView) findViewById(ViewIds.vaultGridView);
		folderAdapter = new VaultFolderAdapter(folders, this);
		folderAdapter.viewType = "VaultFolder";
		gridView.setAdapter(folderAdapter);
	}

	public void highlightLayout(RelativeLayout layout) {
		layout.setBackgroundColor(getResources().getColor(Colors.select_background_header));
	}

	public void setDefaultBackground(RelativeLayout layout) {
		layout.setBackgroundColor(getResources().getColor(Colors.background_header));
	}

	public void setTransparentBackground(RelativeLayout layout) {
		layout.setBackgroundColor(getResources().getColor(Colors.background_header_transparent));
	}

	public void highlightHeader(RelativeLayout headerLayout) {
		headerLayout.setBackgroundColor(getResources().getColor(Colors.select_background_header));
	}

	public void resetHeader(RelativeLayout headerLayout) {
		headerLayout.setBackgroundColor(getResources().getColor(Colors.background_header));
	}
}
