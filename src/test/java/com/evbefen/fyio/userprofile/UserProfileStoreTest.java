package com.evbefen.fyio.userprofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserProfileStoreTest {

    @Test
    public void savedProfileReadsBackTemplatesAndPin() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        templates.add(new byte[] {4, 5, 6, 7});

        assertFalse(UserProfileStore.exists(ctx));
        assertTrue(UserProfileStore.save(ctx, new UserProfile(templates, "1234".toCharArray())));
        assertTrue(UserProfileStore.exists(ctx));

        List read = UserProfileStore.getIrisTemplates(ctx);
        assertEquals(2, read.size());
        assertArrayEquals(templates.get(0), (byte[]) read.get(0));
        assertArrayEquals(templates.get(1), (byte[]) read.get(1));
        assertArrayEquals("1234".toCharArray(), UserProfileStore.getUserId(ctx));

        assertTrue(UserProfileStore.remove(ctx));
        try {
            UserProfileStore.load(ctx);
            fail("a removed profile must not load");
        } catch (UserProfileStoreException expected) {
        }
    }
}
