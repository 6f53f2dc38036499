/*
 * Pages through the images of one vault folder and lets the user move the shown image back out to
 * its folder path or delete it for good. Both actions write their kind, text and title into
 * ConfirmDialogFragment's static fields before showing the dialog, and onDone branches on that
 * same static action, so the action must be set before the dialog opens. In onDone the images
 * list, the pager's current item and the adapter are kept in step: the entry is removed and the
 * adapter notified, or, when the list empties, the vault folder list is opened. The active flag
 * decides whether onPause marks the main tab lockable, which makes onResume send the user to
 * VerifyActivity.
 */
package com.evbefen.vault;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbefen.fyio.Colors;
import com.evbefen.fyio.LayoutIds;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockStateManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ShowImagePagerInVaultActivity extends Activity implements
        VaultRefreshListener {
    public final static int VIEW_MODE = 2;
    List<VaultImage> images;
    TextView titleView;
    ViewPager viewPager;
    ImagePagerAdapter pagerAdapter;
    int startPosition;
    RelativeLayout removeLayout;
    RelativeLayout moveToStorageLayout;
    RelativeLayout actionLayout;
    Button removeButton;
    Button moveToStorageButton;
    Button actionButton;
    String bucketPath;
    String bucketName;
    /**
     * Set true once an image leaves the list without emptying it; onBackPressed uses it to decide
     * whether the folder grid must be reloaded.
     */
    boolean modified;
    /**
     * True while the screen is shown; cleared when leaving on purpose (back, or the last image
     * gone) so that onPause does not mark the main tab lockable.
     */
    boolean active;
    boolean ready;
    LinearLayout vaultShowLayout;

    /**
     * UNLOCK makes a confirmation run the move-out branch of onDone.
     */
    public void showMoveOutDialog() {
        ConfirmDialogFragment.action = VaultAction.UNLOCK;
        ConfirmDialogFragment.message = "Are you sure you want to move it out of vault?";
        ConfirmDialogFragment.title = "Move out";
        DialogFragment dialog = new ConfirmDialogFragment();
        dialog.show(getFragmentManager(), "dialog");
    }

    public void highlightLayout(RelativeLayout layout) {
        layout.setBackgroundColor(getResources().getColor(Colors.select_background_header));
    }
    /**
     * Deletes the file at fullPath and, whether or not that delete succeeded, removes fileName
     * from VaultDatabase through a one-element array; only the file delete's result is returned.
     */
    public boolean deleteFileAndScan(String fullPath, String fileName) {
        File images = new File(fullPath);
        boolean isDeleted = images.delete();
        String[] f = new String[1];
        f[0] = fileName;
        VaultDatabase.deleteImages(getApplicationContext(), f);
        return isDeleted;
    }

    /**
     * Copies the file to destination, hands the copy to a MediaScanClient, then deletes the source
     * through deleteFileAndScan. If the copy throws, false is returned and the source and its
     * database entry stay as they are; true means the source file was deleted after the copy.
     */
    public boolean moveFile(String fullPath, String destination, String fileName) {
        File file = new File(fullPath);
        try {
            File file2 = new File(destination);
            VaultUtils.copyFile(file, file2);
            MediaScanClient mediaScanClient = new MediaScanClient(this, file2);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Blocks the calling thread for half a second between copy and delete; an interrupt is
        // only logged and the delete still runs.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return deleteFileAndScan(fullPath, fileName);
    }

    public void setTransparentBackground(RelativeLayout layout) {
        layout.setBackgroundColor(getResources().getColor(Colors.background_header_transparent));
    }

    @Override
    public void onDone() {
        if (ConfirmDialogFragment.action == VaultAction.UNLOCK) {
            // The image on screen is the one acted on: its image path, bucket path and folder name
            // become moveFile's source, destination and the name removed from VaultDatabase.
            int position = viewPager.getCurrentItem();
            if (!moveFile(((VaultImage) images.get(position)).getImagePath(),
                    ((VaultImage) images.get(position)).getBucketPath(),
                    ((VaultImage) images.get(position)).getFolderName())) {
                // A failed move leaves the list and the pager unchanged.
                return;
            }
            // Steps back one page before removing: with 3 images at position 2 the pager shows
            // position 1, then index 2 is dropped. With a single image the step is skipped.
            if (images.size() != 1) {
                viewPager.setCurrentItem(position - 1);
            }
            images.remove(position);
            // Last image gone: active is cleared so onPause does not arm the lock while
            // VaultFolderActivity opens with reinitialize.
            if (images.size() == 0) {
                active = false;
                ShowVaultFolderImagesActivity.restoringState = false;
                Intent intent = new Intent(getApplicationContext(),
                        VaultFolderActivity.class);
                intent.putExtra("reinitialize", true);
                startActivity(intent);
            } else {
                // The pager re-reads the shortened list; modified makes back reload the folder
                // grid.
                pagerAdapter.notifyDataSetChanged();
                modified = true;
            }
        }
        else if (ConfirmDialogFragment.action == VaultAction.REMOVE){
            // Unlike the move-out branch, the entry is removed from the list whatever
            // deleteFileAndScan returns, and the pager always steps back one page.
            int position = viewPager.getCurrentItem();
            deleteFileAndScan(((VaultImage) images.get(position)).getImagePath(),
                    ((VaultImage) images.get(position)).getFolderName());
            viewPager.setCurrentItem(position - 1);
            images.remove(position);
            if (images.size() == 0) {
                ShowVaultFolderImagesActivity.restoringState = false;
                active = false;
                Intent intent = new Intent(getApplicationContext(),
                        VaultFolderActivity.class);
                intent.putExtra("reinitialize", true);
                startActivity(intent);
            } else {
                pagerAdapter.notifyDataSetChanged();
                modified = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the lock flag and active first, so the onPause that follows finish does not mark
        // the tab lockable.
        LockStateManager.setMainTabLockable(ShowImagePagerInVaultActivity.this,
                false);
        active = false;
        // After a change the folder grid is brought forward with reinitialize; REORDER_TO_FRONT
        // moves an existing ShowVaultFolderImagesActivity in the task to the front instead of
        // stacking a new one.
        if (modified) {
            finish();
            Intent intent = new Intent(ShowImagePagerInVaultActivity.this,
                    ShowVaultFolderImagesActivity.class);
            intent.putExtra("BUCKET_PATH", bucketPath);
            intent.putExtra("BUCKET_NAME", bucketName);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("reinitialize", true);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.show_image_pager_in_vault_layout);
        vaultShowLayout = (LinearLayout) findViewById(ViewIds.b_vault_show_layout);
        removeButton = (Button) findViewById(ViewIds.b_show_remove);
        removeLayout = (RelativeLayout) findViewById(ViewIds.l_show_remove);
        moveToStorageButton = (Button) findViewById(ViewIds.b_show_move_to_storage);
        moveToStorageLayout = (RelativeLayout) findViewById(ViewIds.l_show_move_to_storage);
        ready = true;
        modified = false;
        active = true;
        Intent intent = getIntent();
        // startPosition falls back to 0 when the extra is missing; bucketName picks the folder
        // VaultUtils loads.
        startPosition = intent.getIntExtra("currentImagePosition", 0);
        bucketPath = intent.getStringExtra("BUCKET_PATH");
        bucketName = intent.getStringExtra("BUCKET_NAME");
        images = VaultUtils.loadFolderItems(bucketName, this);
        viewPager = (ViewPager) findViewById(ViewIds.pager);
        pagerAdapter = new ImagePagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);

        // Each button and its surrounding layout get their own click and touch listener classes,
        // each built with this activity.
        removeButton.setOnClickListener(new PagerRemoveClickListener(this));
        removeLayout.setOnClickListener(new PagerDeleteClickListener(this));

        removeButton.setOnTouchListener(new PagerGalleryTouchListener(this));
        removeLayout.setOnTouchListener(new PagerPreviewTouchListener(this));

        moveToStorageButton.setOnClickListener(new PagerPlayClickListener(this));
        moveToStorageLayout.setOnClickListener(new PagerPauseClickListener(this));

        moveToStorageButton.setOnTouchListener(new PagerOverlayTouchListener(this));
        moveToStorageLayout.setOnTouchListener(new PagerControlTouchListener(this));

        // Clearing the flag here keeps the onResume that follows creation from starting
        // verification.
        LockStateManager.setMainTabLockable(ShowImagePagerInVaultActivity.this,
                false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after onPause, so a destroyed instance, for example on rotation, leaves the flag
        // cleared even though onPause had just set it.
        LockStateManager.setMainTabLockable(ShowImagePagerInVaultActivity.this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // active is false after back or an emptied list, so only leaving the screen some other way
        // arms the lock.
        if( active ) { 
            LockStateManager.setMainTabLockable(ShowImagePagerInVaultActivity.this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so the next pause arms the lock.
        active = true; 
        // A flag set by an earlier onPause means the user left and came back; VerifyActivity is
        // started with the photo-vault action text and the resume purpose code. The flag is not
        // cleared here.
        if (LockStateManager.isMainTabLockable(ShowImagePagerInVaultActivity.this)) {
            Intent intent = new Intent(ShowImagePagerInVaultActivity.this,
                    VerifyActivity.class);
            intent.putExtra("key_string_action",
                    getString(StringResources.txt_action_start_photo_vault));
            intent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT.getCode());
            startActivity(intent);
        }
    }

    /**
     * REMOVE makes a confirmation delete the current image in onDone.
     */
    public void removeButtonProcess(View view) {
        ConfirmDialogFragment.action = VaultAction.REMOVE;
        ConfirmDialogFragment.message = "The picture will be completely deleted and cannot be recovered.";
        ConfirmDialogFragment.title = "Delete";
        DialogFragment dialog = new ConfirmDialogFragment();
        dialog.show(getFragmentManager(), "dialog");
    }
    
}
