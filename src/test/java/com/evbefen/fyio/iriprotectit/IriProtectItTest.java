package com.evbefen.fyio.iriprotectit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.testing.Host;
import com.evbefen.fyio.userprofile.UserProfile;
import com.evbefen.fyio.userprofile.UserProfileStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

/**
 * IriProtectIt as the user drives it: the file browser on external storage, its view modes and
 * selection, encrypting a folder to .iri behind the verify screen, decrypting it back, a wrong PIN,
 * and the settings that change what the browser lists.
 */
@RunWith(RobolectricTestRunner.class)
public class IriProtectItTest {

    private Context app;
    private File root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The browser's root is fixed when its class loads; earlier tests may have left files there.
        root = new File(FileBrowserFragment.EXTERNAL_STORAGE_ROOT);
        if (root.exists()) {
            try (Stream<Path> walk = Files.walk(root.toPath())) {
                walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        root.mkdirs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        IriProtectItMainActivity.encrypting = false;
        IriProtectItMainActivity.decrypting = false;
        ViewModeDialog.dialogOpen = false;
        InfoDialogFragment.pendingConfirm = false;
    }

    @Test
    public void browseSelectEncryptAndDecryptBack() throws Exception {
        savePin("1234");
        File docs = new File(root, "docs");
        File unicode = new File(docs, "Fotos Ünïcødé ñ");
        unicode.mkdirs();
        byte[] small = "hello iri".getBytes("UTF-8");
        byte[] large = new byte[1536 * 1024];
        new Random(7).nextBytes(large);
        Files.write(new File(docs, "a.txt").toPath(), small);
        Files.write(new File(unicode, "b.bin").toPath(), large);
        Files.write(new File(root, "old.IRI").toPath(), new byte[] {1});
        Files.write(new File(root, "note.txt").toPath(), new byte[] {2});

        ActivityController<IriProtectItMainActivity> controller =
                Robolectric.buildActivity(IriProtectItMainActivity.class,
                        new Intent(app, IriProtectItMainActivity.class)).setup();
        IriProtectItMainActivity activity = controller.get();

        // browse: the storage root, into docs, home, forward again, up; a file opens in a viewer
        assertEquals(root.getPath(), pathLabel(activity));
        assertEquals(list("...", "docs", "old.IRI", "note.txt"), rowNames(activity));
        clickRow(activity, "docs");
        assertEquals(docs.getPath(), pathLabel(activity));
        assertEquals(list("...", "Fotos Ünïcødé ñ", "a.txt"), rowNames(activity));
        clickRow(activity, "a.txt");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(new File(docs, "a.txt").getPath(), view.getData().getPath());
        activity.findViewById(ViewIds.home_button).performClick();
        assertEquals(root.getPath(), pathLabel(activity));
        activity.findViewById(ViewIds.forward_button).performClick();
        assertEquals(docs.getPath(), pathLabel(activity));
        clickRow(activity, "...");
        assertEquals(root.getPath(), pathLabel(activity));
        assertEquals(list("...", "docs", "old.IRI", "note.txt"), rowNames(activity));

        // view modes: encrypted only, all but encrypted, all
        chooseViewMode(activity, ViewIds.radio_encrypt_file);
        assertEquals(list("...", "docs", "old.IRI"), rowNames(activity));
        chooseViewMode(activity, ViewIds.radio_encrypt_file_excp);
        assertEquals(list("...", "docs", "note.txt"), rowNames(activity));
        chooseViewMode(activity, ViewIds.radio_all_file);
        assertEquals(list("...", "docs", "old.IRI", "note.txt"), rowNames(activity));

        // select docs, encrypt through the verify screen
        checkRow(activity, "docs");
        activity.findViewById(ViewIds.encrypt_button).performClick();
        passVerify(activity);
        waitForDialogMessage("Encryption completed successfully. All selected items are encrypted.");
        File archive = new File(root, "docs.iri");
        assertTrue(archive.isFile());
        assertFalse(docs.exists());
        assertEquals(list("...", "docs.iri", "old.IRI", "note.txt"), rowNames(activity));

        // another PIN cannot open it
        savePin("9999");
        checkRow(activity, "docs.iri");
        activity.findViewById(ViewIds.decrypt_button).performClick();
        passVerify(activity);
        waitForDialogMessage("Decryption failed. There is no selected file is decrypted. Error: PIN does not match.");
        assertTrue(archive.isFile());
        assertFalse(docs.exists());

        // the right PIN gives every byte back
        savePin("1234");
        checkRow(activity, "docs.iri");
        activity.findViewById(ViewIds.decrypt_button).performClick();
        passVerify(activity);
        waitForDialogMessage("Decryption completed successfully. All selected files are decrypted.");
        assertArrayEquals(small, Files.readAllBytes(new File(docs, "a.txt").toPath()));
        assertArrayEquals(large, Files.readAllBytes(new File(unicode, "b.bin").toPath()));
        assertFalse(archive.exists());
        assertEquals(list("...", "docs", "old.IRI", "note.txt"), rowNames(activity));
    }

    @Test
    public void settingsShowHiddenFilesAndSortBySize() throws Exception {
        File box = new File(root, "box");
        box.mkdirs();
        Files.write(new File(box, ".hidden").toPath(), new byte[5]);
        Files.write(new File(box, "a.zip").toPath(), new byte[10]);
        Files.write(new File(box, "b.txt").toPath(), new byte[1000]);
        Files.write(new File(box, "c.dat").toPath(), new byte[100]);

        ActivityController<IriProtectItMainActivity> controller =
                Robolectric.buildActivity(IriProtectItMainActivity.class,
                        new Intent(app, IriProtectItMainActivity.class)).setup();
        IriProtectItMainActivity activity = controller.get();
        clickRow(activity, "box");
        // by default: no hidden files, sorted by type (extension)
        assertEquals(list("...", "c.dat", "b.txt", "a.zip"), rowNames(activity));

        shadowOf(activity).clickMenuItem(ViewIds.menu_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IriProtectItPreferenceActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause();
        ActivityController<IriProtectItPreferenceActivity> settingsController =
                Robolectric.buildActivity(IriProtectItPreferenceActivity.class, intent).setup();
        IriProtectItPreferenceActivity settings = settingsController.get();
        clickPreference(settings, "Show hidden files");
        clickPreference(settings, "Sort files");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle();
        SharedPreferences prefs = app.getSharedPreferences("com.evbefen.fyio_settings", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("hidden_file_setting", false));
        assertEquals("3", prefs.getString("sorting_setting", null));
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        settingsController.pause().stop().destroy();

        controller.resume();
        idle();
        assertEquals(list("...", ".hidden", "a.zip", "c.dat", "b.txt"), rowNames(activity));
    }

    private static void clickPreference(Activity activity, String title) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = (TextView) row.findViewById(android.R.id.title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + title);
    }

    private void savePin(String pin) throws Exception {
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        UserProfileStore.save(app, new UserProfile(templates, pin.toCharArray()));
    }

    /** The verify screen is asked for a result; the gate passes, as Android would report it. */
    private void passVerify(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals("com.evbefen.fyio.SimpleVerifyActivity", request.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    private static void waitForDialogMessage(String message) {
        Host.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        }, 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pathLabel(Activity activity) {
        return ((TextView) activity.findViewById(ViewIds.path_label)).getText().toString();
    }

    private static ListView listView(Activity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        return list;
    }

    private static List<String> rowNames(Activity activity) {
        ListView list = listView(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ViewIds.top_view)).getText().toString());
        }
        return names;
    }

    private static View row(Activity activity, String name) {
        ListView list = listView(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(ViewIds.top_view)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rowNames(activity));
    }

    private static void clickRow(Activity activity, String name) {
        ListView list = listView(activity);
        View row = row(activity, name);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Ticks a row's box and waits for the selection task's summary toast. */
    private static void checkRow(Activity activity, String name) {
        int toasts = ShadowToast.shownToastCount();
        row(activity, name).findViewById(ViewIds.checkBox).performClick();
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts, 10000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("item(s) selected"));
    }

    private static void chooseViewMode(Activity activity, int radioId) {
        activity.findViewById(ViewIds.filter_button).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radioId).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static List<String> list(String... names) {
        List<String> l = new ArrayList<>();
        for (String n : names) {
            l.add(n);
        }
        return l;
    }
}
