/*
 * Shows the images of one MediaStore bucket as a selectable grid and, after confirmation, moves
 * the chosen ones into the vault on a MoveToVaultTask, switching the grid to a
 * SelectedImagesAdapter over only those images while it runs. The list, selection, grid, task and
 * moving flag are static, so an instance recreated after a state save picks them up; reloadData is
 * true from onSaveInstanceState until onRestoreInstanceState, which runs after the new onCreate.
 * ConfirmDialogFragment's static action, set by startMoveIn or onBackPressed, picks the branch in
 * onDone. lockActive decides whether onPause marks the main tab lockable; onResume then starts
 * VerifyActivity, with a different purpose while a move runs.
 */
package com.evbefen.vault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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

@SuppressLint("NewApi")
public class ShowStorageFolderImagesActivity extends Activity implements
        VaultRefreshListener, VaultSelectionListener {
    /**
     * Selection changes need no handling in this screen.
     */
    @Override
    public void onSelectionChanged() {}

    /**
     * Static so a recreated instance can reuse the list, the selection and the running task.
     * reloadData, set in onSaveInstanceState, tells onCreate to keep storageImages instead of
     * querying again.
     */
    static List storageImages;
    /**
     * Built by startMoveIn or collectSelected; static so an instance recreated during a move shows
     * the same images.
     */
    static List<VaultImage> selectedImages;
    String bucketId;
    String bucketName;
    /**
     * Static, and replaced in each onCreate by the new instance's grid view.
     */
    static GridView gridView;
    Button moveToVaultButton;
    Button selectAllButton;
    RelativeLayout moveToVaultLayout;
    RelativeLayout selectAllLayout;
    VaultImageAdapter imageAdapter;
    SelectedImagesAdapter vaultAdapter;
    Button backButton;
    RelativeLayout backLayout;
    static boolean paused;
    /**
     * Cleared when leaving on purpose (back or cancelled move) so onPause does not mark the main
     * tab lockable.
     */
    static boolean lockActive;
    static boolean reloadData;
    static int scrollPosition;
    static MoveToVaultTask loadTask;
    /**
     * Set true in onDone just before the task starts and false when the move is cancelled; while
     * true, back asks to cancel, onCreate builds the move-in layout and onResume uses the
     * in-process purpose.
     */
    public static boolean moving;

    /**
     * Queries external-storage images whose BUCKET_ID equals bucketId, passed as a selection
     * argument, and builds one VaultImage per row holding the file path and the MediaStore _ID,
     * the latter stored through setPosition. No matching rows gives an empty list; row order is
     * the provider's default since no sort order is given.
     */
    public List queryBucketImages(String bucketId) {
        List items = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
        String[] selectionArgs = { bucketId };

        Cursor cursor = getContentResolver().query(uri, projection,
                MediaStore.Images.Media.BUCKET_ID + "=?", selectionArgs, null);
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once, before the row loop.
            int dataColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            do {
                VaultImage vaultImage = new VaultImage();
                vaultImage.setImagePath(cursor.getString(dataColumn));
                vaultImage.setPosition(cursor.getInt(idColumn));
                items.add(vaultImage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    public void highlightLayout(RelativeLayout layout) {
        layout.setBackgroundColor(getResources().getColor(Colors.select_background_header));
    }

    /**
     * Deletes the file and, only if that worked, its MediaStore row; imageId 42, for example, is
     * appended as /42 to EXTERNAL_CONTENT_URI. The result is the file delete's result; the
     * provider's row count is not checked.
     */
    public boolean deleteImage(String imagePath, int imageId) {
        File file = new File(imagePath);
        boolean deletedFile = file.delete();
        if (deletedFile) {
            Uri deleteUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
            getContentResolver().delete(deleteUri, null, null);
        }
        return deletedFile;
    }

    /**
     * Rebuilds selectedImages from the selected flags, keeping the order of storageImages.
     */
    public void collectSelected() {
        selectedImages = new ArrayList();
        for (int i = 0; i < storageImages.size(); i++) {
            if (((VaultImage) storageImages.get(i)).selected) {
                selectedImages.add((VaultImage) storageImages.get(i));
            }
        }
    }

    public void setTransparentBackground(RelativeLayout layout) {
        layout.setBackgroundColor(getResources().getColor(Colors.background_header_transparent));
    }

    /**
     * With nothing selected, only a toast is shown and no dialog opens.
     */
    public void startMoveIn() {
        // Same scan as collectSelected, done inline.
        selectedImages = new ArrayList();
        for (int i = 0; i < storageImages.size(); i++) {
            if (((VaultImage) storageImages.get(i)).selected) {
                selectedImages.add((VaultImage) storageImages.get(i));
            }
        }
        if (selectedImages.size() == 0) {
            Toast.makeText(this, "Please choose at least one", Toast.LENGTH_LONG)
                    .show();
        } else if (selectedImages.size() > 0) {
            // LOCK makes a confirmation start the move in onDone.
            ConfirmDialogFragment.action = VaultAction.LOCK;
            ConfirmDialogFragment.message = "Are you sure you want to move it into vault?";
            ConfirmDialogFragment.title = "Move in";
            DialogFragment dialog = new ConfirmDialogFragment();
            dialog.show(getFragmentManager(), "dialog");
        }
    }

    public void setDefaultBackground(RelativeLayout layout) {
        layout.setBackgroundColor(getResources().getColor(Colors.background_header));
    }

    /**
     * The button's selected state means every image is selected. Pressing it while selected
     * clears the selection. setBackground exists only from API 16, so older releases use
     * setBackgroundDrawable.
     */
    public void toggleSelectAll() {
        // Clearing branch: every flag goes false and the button returns to the select-all icon.
        if (selectAllButton.isSelected()) {
            for (int i = 0; i < storageImages.size(); i++) {
                ((VaultImage) storageImages.get(i)).setSelected(false);
            }
            selectAllButton.setSelected(false);
            if (Build.VERSION.SDK_INT < 16) {
                selectAllButton.setBackgroundDrawable(this.getResources()
                        .getDrawable(Drawables.select_all_icon));
            } else {
                selectAllButton.setBackground(this.getResources().getDrawable(
                        Drawables.select_all_icon));
            }
            // The grid rebinds its cells so they show the changed flags.
            imageAdapter.notifyDataSetChanged();
        } else {
            // Selecting branch: 5 images with 2 selected become 5 selected, and the button shows
            // the unselect icon in its selected state.
            for (int i = 0; i < storageImages.size(); i++) {
                ((VaultImage) storageImages.get(i)).setSelected(true);
            }
            if (Build.VERSION.SDK_INT < 16) {
                selectAllButton.setBackgroundDrawable(this.getResources()
                        .getDrawable(Drawables.un_select_all_icon));
            } else {
                selectAllButton.setBackground(this.getResources().getDrawable(
                        Drawables.un_select_all_icon));
            }
            selectAllButton.setSelected(true);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDone() {
        if (ConfirmDialogFragment.action == VaultAction.LOCK) {
            // The grid now shows only selectedImages; imageSize is copied from the selection
            // adapter so cells keep their size.
            vaultAdapter = new SelectedImagesAdapter(selectedImages,
                    getApplicationContext());
            vaultAdapter.imageSize = imageAdapter.imageSize;
            gridView.setAdapter(vaultAdapter);

            loadTask = new MoveToVaultTask(ShowStorageFolderImagesActivity.this);
            // set before the task starts: its loop runs only while moving is true
            moving = true;
            // THREAD_POOL_EXECUTOR runs the task on the shared pool instead of the default serial
            // executor that execute uses.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Hides the action buttons and the back controls, so only the system back key, handled
            // by onBackPressed, can interrupt the move.
            LinearLayout bttonsLayout = (LinearLayout) findViewById(ViewIds.button_layout);
            bttonsLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            backLayout.setEnabled(false);
        } else if (ConfirmDialogFragment.action == VaultAction.STOP_MOVE_IN) {
            // cancel(false) does not interrupt a doInBackground that is already running.
            loadTask.cancel(false);
            moving = false;
            // The lock flags are cleared before finish so its onPause does not arm the lock.
            LockStateManager.setMainTabLockable(getApplicationContext(), false);
            lockActive = false;
            Intent intent = new Intent(getApplicationContext(),
                    VaultFolderActivity.class);
            // The application context is not an Activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("reinitialize", true);
            getApplicationContext().startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared so the next onCreate queries the bucket again instead of reusing the static
        // list.
        reloadData = false;
        // During a move, back asks to confirm STOP_MOVE_IN rather than leaving.
        if (moving) {
            ConfirmDialogFragment.action = VaultAction.STOP_MOVE_IN;
            ConfirmDialogFragment.message = "Are you sure you want to cancel the operation?";
            ConfirmDialogFragment.title = "Move in";
            DialogFragment dialog = new ConfirmDialogFragment();
            dialog.show(getFragmentManager(), "dialog");
        } else {
            LockStateManager.setMainTabLockable(getApplicationContext(), false);
            lockActive = false;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.show_storage_folder_images_layout);

        Intent intent = getIntent();
        // Resets static flags that an earlier instance may have left behind.
        lockActive = true;
        paused = false;
        backButton = (Button) findViewById(ViewIds.b_storage_back);
        backLayout = (RelativeLayout) findViewById(ViewIds.l_storage_back);
        bucketId = intent.getStringExtra("BUCKET_ID");
        bucketName = intent.getStringExtra("BUCKET_NAME");
        TextView folderNameText = (TextView) findViewById(ViewIds.folderNameTextView);
        folderNameText.setText(bucketName);
        // After a state save the static list, with its selection, is kept instead of being replaced
        // by a new query.
        if (!reloadData) {
            storageImages = queryBucketImages(bucketId);
        }
        if (!moving) {
            // Not moving: the full selection screen is built.
            scrollPosition = 0;
            imageAdapter = new VaultImageAdapter(storageImages, this);
            imageAdapter.selectionMode = true;
            imageAdapter.context = this;
            gridView = (GridView) findViewById(ViewIds.folderImageGridView);
            gridView.setAdapter(imageAdapter);
            int orientation = ShowStorageFolderImagesActivity.this
                    .getResources().getConfiguration().orientation;
            // The value from getColumnCount serves both as the grid column width and as the
            // adapter's image size, so cells match their columns.
            int columnCount = VaultUtils
                    .getColumnCount(ShowStorageFolderImagesActivity.this);
            gridView.setColumnWidth(columnCount);
            imageAdapter.imageSize = columnCount;

            moveToVaultButton = (Button) findViewById(ViewIds.b_move_to_vault);
            moveToVaultLayout = (RelativeLayout) findViewById(ViewIds.l_move_to_vault);

            // Button and layout share the same move-in click listener class, but their touch
            // listeners differ.
            moveToVaultButton
                    .setOnClickListener(new StorageFolderMoveInListener(this));
            moveToVaultLayout
                    .setOnClickListener(new StorageFolderMoveInListener(this));

            moveToVaultButton
                    .setOnTouchListener(new StorageFolderMoveInButtonPressListener(this));
            moveToVaultLayout
                    .setOnTouchListener(new StorageFolderMoveInLayoutPressListener(this));

            selectAllButton = (Button) findViewById(ViewIds.b_storage_select_all);
            // The adapter is given the select-all button.
            imageAdapter.selectButton = selectAllButton;
            selectAllLayout = (RelativeLayout) findViewById(ViewIds.l_storage_select_all);
            selectAllButton
                    .setOnClickListener(new StorageFolderSelectAllButtonListener(this));
            selectAllLayout
                    .setOnClickListener(new StorageFolderSelectAllLayoutListener(this));
            selectAllButton
                    .setOnTouchListener(new StorageFolderSelectAllButtonPressListener(this));
            selectAllLayout
                    .setOnTouchListener(new StorageFolderSelectAllLayoutPressListener(this));

            // Back button and back layout get different exit listener classes.
            backButton
                    .setOnClickListener(new StorageFolderExitListener2(this));
            backButton.setOnTouchListener(new StorageFolderBackButtonPressListener(this));
            backLayout.setOnTouchListener(new StorageFolderBackLayoutPressListener(
                    this));
            backLayout.setOnClickListener(new StorageFolderExitListener(this));

            // After a state restore, show "unselect all" when every image is still selected
            if (reloadData) {
                // Rebuilds selectedImages from the kept list's flags: with 8 images all selected
                // the sizes match and the button is put into its selected, unselect-icon state, so
                // the next toggle clears; with 7 of 8 it keeps its default state.
                collectSelected();
                if (storageImages.size() == selectedImages.size()) {
                    if (Build.VERSION.SDK_INT < 16) {
                        selectAllButton.setBackgroundDrawable(this
                                .getResources().getDrawable(
                                        Drawables.un_select_all_icon));
                    } else {
                        selectAllButton.setBackground(this.getResources()
                                .getDrawable(Drawables.un_select_all_icon));
                    }
                    selectAllButton.setSelected(true);
                }
            }
        } else {
            // Recreated during a move: the new views lack the state onDone set, so the grid is
            // rebuilt over the static selectedImages and the buttons and back controls are hidden
            // again.
            int orientation = ShowStorageFolderImagesActivity.this
                    .getResources().getConfiguration().orientation;
            int columnCount = VaultUtils
                    .getColumnCount(ShowStorageFolderImagesActivity.this);

            vaultAdapter = new SelectedImagesAdapter(selectedImages, this);
            gridView = (GridView) findViewById(ViewIds.folderImageGridView);
            gridView.setAdapter(vaultAdapter);
            gridView.setColumnWidth(columnCount);
            vaultAdapter.imageSize = columnCount;
            LinearLayout bttonsLayout = (LinearLayout) findViewById(ViewIds.button_layout);
            bttonsLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            backLayout.setEnabled(false);
        }
        // Clearing here keeps the first onResume from starting verification; a rotation runs
        // onPause (sets the flag), onDestroy (clears it), then this.
        LockStateManager.setMainTabLockable(ShowStorageFolderImagesActivity.this,
                false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after onPause, so destroying the instance leaves the flag cleared even if onPause
        // had just set it.
        LockStateManager.setMainTabLockable(ShowStorageFolderImagesActivity.this,
                false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // lockActive is false after back or a cancelled move, so only leaving some other way arms
        // the lock.
        if( lockActive ) {
            LockStateManager.setMainTabLockable(ShowStorageFolderImagesActivity.this,
                    true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after the new onCreate, which has already read reloadData, so it is cleared
        // here and does not carry over to later creations.
        reloadData = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        lockActive = true;
        // Both branches start VerifyActivity with the same action text; they differ only in
        // purpose code, the in-process one being used while a move runs. The flag is not cleared
        // here.
        if (LockStateManager.isMainTabLockable(ShowStorageFolderImagesActivity.this)) {
            if (moving) {
                Intent intent = new Intent(ShowStorageFolderImagesActivity.this,
                        VerifyActivity.class);
                intent.putExtra("key_string_action",
                        getString(StringResources.txt_action_start_photo_vault));
                intent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT_IN_PROCESS.getCode());
                startActivity(intent);
            } else {
                Intent intent = new Intent(ShowStorageFolderImagesActivity.this,
                        VerifyActivity.class);
                intent.putExtra("key_string_action",
                        getString(StringResources.txt_action_start_photo_vault));
                intent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_RESUME_PHOTO_VAULT.getCode());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tells the next onCreate to reuse the static image list and its selection.
        reloadData = true;
    }
}
