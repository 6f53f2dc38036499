package com.evbefen.fyio.iriprotectit.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evbefen.fyio.iriprotectit.SettingsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class PathMatcherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPathLiesUnderAnotherOnlyAtASeparator() {
        assertTrue(PathMatcher.covers("/a/b", "/a/b"));
        assertTrue(PathMatcher.covers("/a/b/c/x.txt", "/a/b"));
        assertTrue(PathMatcher.covers("/a/b/c", "/a/b/"));
        assertFalse(PathMatcher.covers("/a/bc", "/a/b"));
        assertFalse(PathMatcher.covers("/a/b.txt", "/a/b"));
        assertFalse(PathMatcher.covers("/a", "/a/b"));
    }

    @Test
    public void listsGiveAFolderBeforeItsContents() throws Exception {
        File g = tmp.newFolder("g");
        new File(g, "sub/deeper").mkdirs();
        Files.write(new File(g, "sub/deeper/x.txt").toPath(), new byte[1]);
        Files.write(new File(g, "sub/y.txt").toPath(), new byte[1]);
        Files.write(new File(g, "a.txt").toPath(), new byte[1]);
        String p = g.getPath();

        PathMatcher matcher = new PathMatcher();
        assertEquals(Arrays.asList(p, p + "/sub", p + "/sub/deeper", p + "/sub/deeper/x.txt",
                p + "/sub/y.txt", p + "/a.txt"), matcher.listFiltered(p, null));
        assertEquals(Arrays.asList(p + "/sub", p + "/sub/deeper", p + "/sub/deeper/x.txt",
                p + "/sub/y.txt", p + "/a.txt"), matcher.listFolders(p, null));
        // a file alone is just itself
        assertEquals(Arrays.asList(p + "/a.txt"), matcher.listFiltered(p + "/a.txt", null));
    }

    @Test
    public void byNameFoldersStandAmongFilesAndCaseIsIgnored() throws Exception {
        File d = tmp.getRoot();
        new File(d, "m_dir").mkdir();
        Files.write(new File(d, "B.txt").toPath(), new byte[300]);
        Files.write(new File(d, "a.zip").toPath(), new byte[10]);
        Files.write(new File(d, "c.dat").toPath(), new byte[100]);

        // (by type and by size: IriProtectItTest, through the browser and its settings)
        PathMatcher matcher = new PathMatcher();
        matcher.setSortOrder(SettingsFragment.SORT_OPTION_1);
        assertEquals(Arrays.asList("a.zip", "B.txt", "c.dat", "m_dir"), matcher.listAll(d.getPath(), null));
    }
}
