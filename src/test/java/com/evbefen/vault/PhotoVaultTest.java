package com.evbefen.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.testing.Host;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 15, the photo vault, from its folder list on (the main menu reaches it through
 * VerifyActivity): gallery images move in, show in the vault's grid and pager, move out and are
 * removed. Then the rules it rests on. FakeMediaStore plays Android's gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {

    private Application app;
    private FakeMediaStore media;
    private File camera;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
    }

    @After
    public void resetStatics() {
        ShowStorageFolderImagesActivity.moving = false;
        ShowStorageFolderImagesActivity.reloadData = false;
        ShowVaultFolderImagesActivity.moveInProgress = false;
        ShowVaultFolderImagesActivity.restoringState = false;
        ShowVaultFolderImagesActivity.shouldLockOnPause = false;
        VaultFolderActivity.reinitialized = false;
        VerifyActivity.running = false;
        ReflectionHelpers.setStaticField(VaultDatabase.class, "instance", null);
        newProcessImageLoader();
        LockStateManager.setMainTabLockable(app, false);
    }

    @Test
    public void imagesMoveInShowInGridAndPagerMoveOutAndAreRemoved() throws Exception {
        File a = galleryImage("a.png", "eye_a");
        File b = galleryImage("b.png", "eye_b");
        File c = galleryImage("c.png", "eye_b");
        File d = galleryImage("d.png", "eye_a");
        byte[] bytesOfA = Files.readAllBytes(a.toPath());
        byte[] bytesOfC = Files.readAllBytes(c.toPath());
        ActivityController<VaultFolderActivity> folders = moveIntoVault(4);

        // the originals and their gallery rows are gone; copies lie in the hidden vault folder
        assertFalse(a.exists());
        assertFalse(c.exists());
        assertEquals(0, media.rows.size());
        assertEquals(4, vaultFiles().size());
        assertTrue(vaultFiles().stream().anyMatch(f -> same(f, bytesOfC)));

        // the vault's folder list, the folder's grid and its pager show them
        GridView vaultGrid = (GridView) folders.get().findViewById(ViewIds.vaultGridView);
        assertEquals("Camera (4)", label(vaultGrid, 0));
        ShowVaultFolderImagesActivity grid = openFolder(folders);
        assertEquals("Camera", ((TextView) grid.findViewById(ViewIds.folderNameTextView)).getText().toString());
        GridView images = (GridView) grid.findViewById(ViewIds.folderImageGridView);
        assertEquals(4, images.getCount());
        cell(images, 1).performClick();
        ShowImagePagerInVaultActivity pager = Robolectric.buildActivity(ShowImagePagerInVaultActivity.class,
                next(grid)).setup().get();
        View page = currentPage(pager);
        assertEquals("b.png", ((TextView) page.findViewById(ViewIds.imageNameTextView)).getText().toString());
        assertShowsEye((TouchImageView) page.findViewById(ViewIds.image));

        // in the folder's grid: edit, pick a, move it out
        grid = openFolder(folders);
        grid.findViewById(ViewIds.b_edit).performClick();
        cell((GridView) grid.findViewById(ViewIds.folderImageGridView), 0).performClick();
        grid.findViewById(ViewIds.b_vault_move_to_storage).performClick();
        confirm();
        awaitFolderListAgain(folders, grid);
        assertArrayEquals(bytesOfA, Files.readAllBytes(a.toPath()));
        assertEquals(3, vaultFiles().size());
        assertEquals("Camera (3)", label(vaultGrid, 0));

        // in the grid again: edit, pick b, remove it for good
        grid = openFolder(folders);
        grid.findViewById(ViewIds.b_edit).performClick();
        cell((GridView) grid.findViewById(ViewIds.folderImageGridView), 0).performClick();
        grid.findViewById(ViewIds.b_vault_remove).performClick();
        confirm();
        awaitFolderListAgain(folders, grid);
        assertFalse(b.exists());
        assertEquals(2, vaultFiles().size());
        assertEquals("Camera (2)", label(vaultGrid, 0));

        // in the pager: move c out, then remove d, the last one
        grid = openFolder(folders);
        cell((GridView) grid.findViewById(ViewIds.folderImageGridView), 0).performClick();
        pager = Robolectric.buildActivity(ShowImagePagerInVaultActivity.class, next(grid)).setup().get();
        pager.findViewById(ViewIds.b_show_move_to_storage).performClick();
        confirm();
        assertArrayEquals(bytesOfC, Files.readAllBytes(c.toPath()));
        assertEquals(1, vaultFiles().size());
        assertEquals("d.png", nameOnPage(pager));
        pager.findViewById(ViewIds.b_show_remove).performClick();
        confirm();
        assertFalse(d.exists());
        assertEquals(0, vaultFiles().size());
        folders.newIntent(next(pager));
        assertEquals(0, vaultGrid.getCount());
    }

    // ---- rules the job rests on ----

    @Test
    public void aCopyThatFailsKeepsItsSource() throws Exception {
        File a = galleryImage("a.png", "eye_a");
        // moving in: the vault folder cannot be made, so the original and its gallery row stay
        File abc = new File(Environment.getExternalStorageDirectory(), ".i0yf/abc");
        abc.getParentFile().mkdirs();
        assertTrue(abc.createNewFile());
        ShowStorageFolderImagesActivity[] bucket = new ShowStorageFolderImagesActivity[1];
        ActivityController<VaultFolderActivity> folders = moveIntoVault(1, bucket);
        assertTrue(a.exists());
        assertEquals(1, media.rows.size());
        assertEquals(View.VISIBLE, failIcon((GridView) bucket[0].findViewById(ViewIds.folderImageGridView)));
        assertEquals(0, ((GridView) folders.get().findViewById(ViewIds.vaultGridView)).getCount());

        // moving out: the gallery folder is gone, so the vault copy and its row stay
        assertTrue(abc.delete());
        folders = moveIntoVault(1);
        assertTrue(camera.delete());
        ShowVaultFolderImagesActivity grid = openFolder(folders);
        GridView images = (GridView) grid.findViewById(ViewIds.folderImageGridView);
        grid.findViewById(ViewIds.b_edit).performClick();
        cell(images, 0).performClick();
        grid.findViewById(ViewIds.b_vault_move_to_storage).performClick();
        confirm();
        awaitFolderListAgain(folders, grid);
        assertEquals(View.VISIBLE, failIcon(images));
        assertEquals(1, vaultFiles().size());
        assertEquals("Camera (1)", label((GridView) folders.get().findViewById(ViewIds.vaultGridView), 0));

        // the same from the pager: the image stays in view
        grid = openFolder(folders);
        cell((GridView) grid.findViewById(ViewIds.folderImageGridView), 0).performClick();
        ShowImagePagerInVaultActivity pager = Robolectric.buildActivity(ShowImagePagerInVaultActivity.class,
                next(grid)).setup().get();
        pager.findViewById(ViewIds.b_show_move_to_storage).performClick();
        confirm();
        assertEquals("a.png", nameOnPage(pager));
        assertEquals(1, vaultFiles().size());
        assertEquals(1, VaultDatabase.countByFolder(app, "Camera"));
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void theFolderListCountsTheImagesOfEachFolder() throws Exception {
        vaultImage("Screenshots", "s.png");
        vaultImage("Camera", "a.png");
        vaultImage("Camera", "b.png");
        GridView vaultGrid = (GridView) Robolectric.buildActivity(VaultFolderActivity.class).setup().get()
                .findViewById(ViewIds.vaultGridView);
        assertEquals(2, vaultGrid.getCount());
        assertEquals("Camera (2)", label(vaultGrid, 0));
        assertEquals("Screenshots (1)", label(vaultGrid, 1));
    }

    // ---- the host's part and the user's steps ----

    private File galleryImage(String name, String eye) throws Exception {
        File file = new File(camera, name);
        Files.copy(Host.eyeFile(eye).toPath(), file.toPath());
        media.addImage(file, "42", "Camera");
        return file;
    }

    /**
     * From the vault's folder list: add, pick the Camera bucket, select its first COUNT images,
     * move them in and confirm; returns the folder list once the move has brought it back.
     */
    private ActivityController<VaultFolderActivity> moveIntoVault(int count) {
        return moveIntoVault(count, new ShowStorageFolderImagesActivity[1]);
    }

    private ActivityController<VaultFolderActivity> moveIntoVault(int count,
            ShowStorageFolderImagesActivity[] bucketScreen) {
        ActivityController<VaultFolderActivity> folders = Robolectric.buildActivity(VaultFolderActivity.class).setup();
        folders.get().findViewById(ViewIds.b_move_to_folder_image).performClick();
        StorageFolderActivity buckets = Robolectric.buildActivity(StorageFolderActivity.class,
                next(folders.get())).setup().get();
        GridView bucketGrid = (GridView) buckets.findViewById(ViewIds.gridView);
        assertEquals("Camera (" + media.rows.size() + ")", label(bucketGrid, 0));
        cell(bucketGrid, 0).performClick();

        ShowStorageFolderImagesActivity bucket = Robolectric.buildActivity(ShowStorageFolderImagesActivity.class,
                next(buckets)).setup().get();
        bucketScreen[0] = bucket;
        GridView images = (GridView) bucket.findViewById(ViewIds.folderImageGridView);
        for (int i = 0; i < count; i++) {
            cell(images, i).performClick();
        }
        bucket.findViewById(ViewIds.b_move_to_vault).performClick();
        confirm();
        Host.waitFor(() -> !ShowStorageFolderImagesActivity.moving && bucket.isFinishing(), 5000);
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(VaultFolderActivity.class.getName(), reopen.getComponent().getClassName());
        folders.newIntent(reopen);
        return folders;
    }

    /** Taps the first folder of the vault's folder list. */
    private static ShowVaultFolderImagesActivity openFolder(ActivityController<VaultFolderActivity> folders) {
        cell((GridView) folders.get().findViewById(ViewIds.vaultGridView), 0).performClick();
        return Robolectric.buildActivity(ShowVaultFolderImagesActivity.class, next(folders.get())).setup().get();
    }

    /** Waits for the grid's move task to end and hands its restart of the folder list on. */
    private void awaitFolderListAgain(ActivityController<VaultFolderActivity> folders,
            ShowVaultFolderImagesActivity grid) {
        Host.waitFor(grid::isFinishing, 5000);
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(VaultFolderActivity.class.getName(), reopen.getComponent().getClassName());
        folders.newIntent(reopen);
    }

    /** An image already in vault folder FOLDER, as a move in leaves it. */
    private void vaultImage(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".i0yf/abc/" + VaultUtils.randomHexId() + "/.image");
        dir.mkdirs();
        File file = new File(dir, VaultUtils.randomHexId());
        Files.copy(Host.eyeFile("eye_a").toPath(), file.toPath());
        VaultItem item = new VaultItem();
        item.setFolderName(folder);
        item.setImageName(file.getName());
        item.setImagePath(file.getAbsolutePath());
        item.setImageNameReal(name);
        item.setImagePathReal(new File(camera, name).getAbsolutePath());
        VaultDatabase.insertItem(item, app);
    }

    private static void newProcessImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    private static void assertShowsEye(TouchImageView image) {
        Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 5000);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(320, bitmap.getWidth());
        assertEquals(240, bitmap.getHeight());
    }

    private static String nameOnPage(ShowImagePagerInVaultActivity pager) {
        return ((TextView) currentPage(pager).findViewById(ViewIds.imageNameTextView)).getText().toString();
    }

    private static int failIcon(GridView grid) {
        return cell(grid, 0).findViewById(ViewIds.fail_icon).getVisibility();
    }

    private static Intent next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(GridView grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static String label(GridView grid, int position) {
        return ((TextView) cell(grid, position).findViewById(ViewIds.bucket_name_text)).getText().toString();
    }

    /** The pager's page in view: the child that lies where the pager has scrolled to. */
    private static View currentPage(ShowImagePagerInVaultActivity pager) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager viewPager = (ViewPager) pager.findViewById(ViewIds.pager);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                return viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static List<File> vaultFiles() {
        List<File> files = new ArrayList<>();
        File abc = new File(Environment.getExternalStorageDirectory(), ".i0yf/abc");
        File[] folders = abc.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                File[] images = new File(folder, ".image").listFiles();
                if (images != null) {
                    for (File image : images) {
                        files.add(image);
                    }
                }
            }
        }
        return files;
    }

    private static boolean same(File file, byte[] bytes) {
        try {
            return java.util.Arrays.equals(Files.readAllBytes(file.toPath()), bytes);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
