package com.evbefen.fyio.iriprotectit.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class ExtensionFilterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extensionMatchesInAnyCaseInBothModes() throws Exception {
        File d = tmp.getRoot();
        for (String name : new String[] {"a.iri", "B.IRI", "c.Iri", "d.txt", "noext", ".profile"}) {
            new File(d, name).createNewFile();
        }
        new File(d, "folder.txt").mkdir();

        ExtensionFilter only = new ExtensionFilter(".iri");
        ExtensionFilter allBut = new ExtensionFilter(".iri", true, true);
        for (String name : new String[] {"a.iri", "B.IRI", "c.Iri"}) {
            assertTrue(name, only.accept(d, name));
            assertFalse(name, allBut.accept(d, name));
        }
        for (String name : new String[] {"d.txt", "noext", ".profile"}) {
            assertFalse(name, only.accept(d, name));
            assertTrue(name, allBut.accept(d, name));
        }
        // folders always pass, so the browser can walk into them
        assertTrue(only.accept(d, "folder.txt"));
        assertTrue(allBut.accept(d, "folder.txt"));
    }
}
