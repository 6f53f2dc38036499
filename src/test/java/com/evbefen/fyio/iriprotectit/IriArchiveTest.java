package com.evbefen.fyio.iriprotectit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evbefen.fyio.iriprotectit.filter.PathMatcher;
import com.evbefen.fyio.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The .iri archive as IriProtectItMainActivity writes and reads it (onFilesProcessed and
 * onFilesProcessing, which the browser calls after the verify screen): damaged archives in a batch,
 * and the overwrite settings of both directions.
 */
@RunWith(RobolectricTestRunner.class)
public class IriArchiveTest {

    private static final char[] PIN = "1234".toCharArray();
    /** 'P', then the 64-byte salt and the 16-byte IV, each after a 4-byte length. */
    private static final int HEADER = 1 + 4 + 64 + 4 + 16;
    private static final int FULL_CHUNK = 1048592;
    private static final int MARKER = 16;

    private Context app;
    private File root;
    private IriProtectItMainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = new File(FileBrowserFragment.EXTERNAL_STORAGE_ROOT);
        storage.mkdirs();
        root = Files.createTempDirectory(storage.toPath(), "archives").toFile();
        activity = Robolectric.buildActivity(IriProtectItMainActivity.class,
                new Intent(app, IriProtectItMainActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        IriProtectItMainActivity.encrypting = false;
        IriProtectItMainActivity.decrypting = false;
        IriProtectItMainActivity.restoredFlag = false;
    }

    @Test
    public void damagedArchivesAreSkippedAndLeftAsTheyAre() throws Exception {
        byte[] big = new byte[1536 * 1024];
        new Random(3).nextBytes(big);
        byte[] small = "still fine".getBytes("UTF-8");
        File incomplete = write("incomplete.bin", big);
        File truncated = write("truncated.bin", big);
        File good = write("good.txt", small);
        encrypt(incomplete, truncated, good);
        dialog("Encryption completed successfully. All selected items are encrypted.").dismiss();

        // Cut after the first full chunk and its "entry goes on" marker, then the archive's end marker.
        File incompleteIri = new File(root, "incomplete.bin.iri");
        byte[] whole = Files.readAllBytes(incompleteIri.toPath());
        byte[] cut = Arrays.copyOf(whole, HEADER + MARKER + FULL_CHUNK + MARKER + MARKER);
        System.arraycopy(whole, whole.length - MARKER, cut, cut.length - MARKER, MARKER);
        Files.write(incompleteIri.toPath(), cut);
        File truncatedIri = new File(root, "truncated.bin.iri");
        try (RandomAccessFile f = new RandomAccessFile(truncatedIri, "rw")) {
            f.setLength(600000);
        }

        // a truncated archive is skipped and the batch goes on; an incomplete one ends it, so it comes last
        decrypt(truncatedIri, new File(root, "good.txt.iri"), incompleteIri);
        dialog("Decryption completed. 1/3 file(s) are decrypted successfully.").dismiss();
        assertArrayEquals(small, Files.readAllBytes(good.toPath()));
        assertFalse(incomplete.exists());
        assertFalse(truncated.exists());
        assertFalse(new File(root, ".iritmp").exists());
        assertTrue(incompleteIri.exists());
        assertTrue(truncatedIri.exists());
    }

    @Test
    public void encryptOverwriteSettings() throws Exception {
        byte[] a = "a".getBytes("UTF-8");
        File g = new File(root, "g");
        g.mkdirs();
        write("g/a.txt", a);
        File z = write("g/z.txt", "z".getBytes("UTF-8"));
        File iri = write("g.iri", new byte[] {42});

        // 2: a numbered archive beside the existing one
        setting("encrypt_overwrite_setting", "2");
        setting("encrypt_delete_setting", "1");
        encrypt(g);
        dialog("Encryption completed successfully. All selected items are encrypted.").dismiss();
        assertTrue(new File(root, "g(1).iri").isFile());
        assertArrayEquals(new byte[] {42}, Files.readAllBytes(iri.toPath()));

        // 0: ask; "No" keeps the existing archive
        setting("encrypt_overwrite_setting", "0");
        encrypt(g);
        dialog("File " + iri.getPath() + " already exists. Do you want to overwrite it ?")
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog("Encryption failed. No selected item are encrypted.").dismiss();
        assertArrayEquals(new byte[] {42}, Files.readAllBytes(iri.toPath()));

        // "Yes" replaces it; the group's last file, gone meanwhile, is left out of a sound archive
        setting("encrypt_delete_setting", "0");
        encrypt(g);
        AlertDialog ask = dialog("File " + iri.getPath() + " already exists. Do you want to overwrite it ?");
        assertTrue(z.delete());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog("Encryption completed successfully. All selected items are encrypted.").dismiss();
        assertFalse(g.exists());
        decrypt(iri);
        dialog("Decryption completed successfully. All selected files are decrypted.").dismiss();
        assertArrayEquals(a, Files.readAllBytes(new File(g, "a.txt").toPath()));
        assertEquals(Arrays.asList("a.txt"), Arrays.asList(g.list()));
    }

    @Test
    public void decryptOverwriteSettings() throws Exception {
        File g = new File(root, "g");
        g.mkdirs();
        write("g/a.txt", "a".getBytes("UTF-8"));
        write("g/b.txt", "b".getBytes("UTF-8"));
        setting("encrypt_delete_setting", "1");
        setting("decrypt_delete_setting", "1");
        encrypt(g);
        dialog("Encryption completed successfully. All selected items are encrypted.").dismiss();
        File iri = new File(root, "g.iri");
        write("g/a.txt", "changed a".getBytes("UTF-8"));
        assertTrue(new File(g, "b.txt").delete());

        // 2: the existing file stays, the archive's copy gets a number
        setting("decrypt_overwrite_setting", "2");
        decrypt(iri);
        dialog("Decryption completed successfully. All selected files are decrypted.").dismiss();
        assertArrayEquals("changed a".getBytes("UTF-8"), Files.readAllBytes(new File(g, "a.txt").toPath()));
        assertArrayEquals("a".getBytes("UTF-8"), Files.readAllBytes(new File(g, "a(1).txt").toPath()));
        assertArrayEquals("b".getBytes("UTF-8"), Files.readAllBytes(new File(g, "b.txt").toPath()));

        // 0: ask; "No" skips that entry and goes on with the next
        assertTrue(new File(g, "b.txt").delete());
        setting("decrypt_overwrite_setting", "0");
        decrypt(iri);
        dialog("File " + g.getPath() + "/a.txt already exists. Do you want to overwrite it ?")
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog("Decryption completed successfully. All selected files are decrypted.").dismiss();
        assertArrayEquals("changed a".getBytes("UTF-8"), Files.readAllBytes(new File(g, "a.txt").toPath()));
        assertArrayEquals("b".getBytes("UTF-8"), Files.readAllBytes(new File(g, "b.txt").toPath()));
        assertTrue(iri.exists());
    }

    @Test
    public void decliningAnEntryOfSeveralChunksGoesOnWithTheNext() throws Exception {
        byte[] big = new byte[1536 * 1024];
        new Random(5).nextBytes(big);
        File g = new File(root, "g");
        g.mkdirs();
        write("g/a.bin", big);
        write("g/b.txt", "b".getBytes("UTF-8"));
        setting("encrypt_delete_setting", "1");
        setting("decrypt_delete_setting", "1");
        encrypt(g);
        dialog("Encryption completed successfully. All selected items are encrypted.").dismiss();
        assertTrue(new File(g, "b.txt").delete());

        setting("decrypt_overwrite_setting", "0");
        decrypt(new File(root, "g.iri"));
        dialog("File " + g.getPath() + "/a.bin already exists. Do you want to overwrite it ?")
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog("Decryption completed successfully. All selected files are decrypted.").dismiss();
        assertArrayEquals("b".getBytes("UTF-8"), Files.readAllBytes(new File(g, "b.txt").toPath()));
    }

    private File write(String name, byte[] data) throws Exception {
        File f = new File(root, name);
        Files.write(f.toPath(), data);
        return f;
    }

    private void setting(String key, String value) {
        app.getSharedPreferences("com.evbefen.fyio_settings", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** As the browser hands them over: every selected path in list order, and the top ones. */
    private void encrypt(File... groups) {
        ArrayList<String> files = new ArrayList<>();
        ArrayList<String> items = new ArrayList<>();
        for (File group : groups) {
            files.addAll(new PathMatcher().listFiltered(group.getPath(), null));
            items.add(group.getPath());
        }
        activity.onFilesProcessed(files, items, PIN);
    }

    private void decrypt(File... archives) {
        ArrayList<String> files = new ArrayList<>();
        for (File archive : archives) {
            files.add(archive.getPath());
        }
        activity.onFilesProcessing(files, PIN);
    }

    /** Waits for the activity's dialog with this message. */
    private static AlertDialog dialog(String message) {
        Host.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        }, 20000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
