package com.evbefen.fyio.irilockapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** locked_apps.lock: what the list writes, what the loader, FileUtils and the lock state read. */
@RunWith(RobolectricTestRunner.class)
public class LockedAppsFileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSingleton() {
        ReflectionHelpers.setStaticField(LockStateManager.class, "instance", null);
    }

    private static AppEntry entry(List<AppEntry> entries, String label) {
        for (AppEntry entry : entries) {
            if (label.equals(entry.getLabel())) {
                return entry;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void adapterWritesAppsAndMarkersThatTheReadersTellApart() {
        AppLockListTest.installLauncherApp(app, "com.example.alpha", "Alpha");
        AppLockListTest.installLauncherApp(app, "com.example.beta", "Beta");
        AppLockListTest.installLauncherApp(app, "com.google.android.gms", "Services");
        InstalledAppLoader loader = new InstalledAppLoader(app);
        List<AppEntry> entries = loader.loadInstalledApps();

        // Alpha, the Wi-Fi and auto-sync rows, Services and the Install/Uninstall row (which has
        // no package and no marker) are locked
        List<AppEntry> locked = new ArrayList<>();
        for (String label : new String[] {"Install/Uninstall", "Wi-Fi", "Auto-sync", "Alpha", "Services"}) {
            locked.add(entry(entries, label));
        }
        assertTrue(new AppLockAdapter(app).saveLockedApps(locked));
        assertEquals(List.of("com.evbefen.fyio.wifi", "com.evbefen.fyio.autosync",
                "com.example.alpha", "com.google.android.gms"), FileUtils.readLockedPackageNames(app));

        // the loader marks the same rows again, markers included
        List<AppEntry> reloaded = new InstalledAppLoader(app).loadInstalledApps();
        for (String label : new String[] {"Wi-Fi", "Auto-sync", "Alpha", "Services"}) {
            assertTrue(label, entry(reloaded, label).isSelected());
        }
        for (String label : new String[] {"Install/Uninstall", "Bluetooth", "Beta"}) {
            assertFalse(label, entry(reloaded, label).isSelected());
        }

        // getLockedApps gives installed apps only: no markers, no removed package
        List<String> withGone = FileUtils.readLockedPackageNames(app);
        withGone.add("com.example.gone");
        FileUtils.saveLockedApps(withGone, app);
        List<String> apps = new ArrayList<>();
        for (Object info : FileUtils.getLockedApps(app)) {
            apps.add(((ApplicationInfo) info).packageName);
        }
        assertEquals(List.of("com.example.alpha", "com.google.android.gms"), apps);

        // the lock service matches Services by the process name newer systems report
        LockStateManager state = LockStateManager.getInstance(app);
        assertTrue(state.isLocked("com.example.alpha"));
        assertTrue(state.isLocked("com.google.android.gms.ui"));
        assertFalse(state.isLocked("com.example.beta"));
        assertTrue(state.hasLockedAppsFile(app));

        // emptied: nothing is locked any more
        assertTrue(AppLockAdapter.resetLockedAppsFile(app));
        state.reloadLockedApps(app);
        assertFalse(state.hasLockedAppsFile(app));
        assertFalse(state.isLocked("com.example.alpha"));
    }
}
