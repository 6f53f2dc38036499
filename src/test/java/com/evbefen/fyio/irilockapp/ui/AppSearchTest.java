package com.evbefen.fyio.irilockapp.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ToggleButton;

import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.testing.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The apps list's search filter. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSingleton() {
        ReflectionHelpers.setStaticField(LockStateManager.class, "instance", null);
    }

    private static List<String> labels(ListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((AppEntry) adapter.getItem(i)).getLabel());
        }
        return labels;
    }

    @Test
    public void filterIgnoresCaseKeepsHiddenLocksAndClears() {
        AppLockListTest.installLauncherApp(app, "com.example.alpha", "Alpha");
        AppLockListTest.installLauncherApp(app, "com.example.beta", "Beta");
        FileUtils.saveLockedApps(List.of("com.example.beta"), app);
        LockStateManager.setMainTabLockable(app, false);
        MainFragmentTabs tabs = Robolectric.buildActivity(MainFragmentTabs.class,
                new Intent(app, MainFragmentTabs.class)).setup().get();
        AppListFragment2 list = (AppListFragment2) tabs.getSupportFragmentManager()
                .findFragmentById(ViewIds.app_fragment_list);
        Host.waitFor(() -> list.getApps().size() == 6, 5000);

        // case does not matter on either side
        tabs.appListFragment.setSearchQuery("aLP");
        assertEquals(List.of("Alpha"), labels(list.getListAdapter()));
        tabs.appListFragment.setSearchQuery("SYNC");
        assertEquals(List.of("Auto-sync"), labels(list.getListAdapter()));

        // locking a found app keeps the locked app the filter hides
        tabs.appListFragment.setSearchQuery("alp");
        View row = list.getListAdapter().getView(0, null, list.getListView());
        ((ToggleButton) row.findViewById(ViewIds.toggleButton1)).performClick();
        assertEquals(List.of("com.example.alpha", "com.example.beta"), FileUtils.readLockedPackageNames(app));

        // no match; then an empty query brings every row back
        tabs.appListFragment.setSearchQuery("zzz");
        assertEquals(0, list.getListAdapter().getCount());
        tabs.appListFragment.setSearchQuery("");
        assertEquals(List.of("Install/Uninstall", "Wi-Fi", "Bluetooth", "Auto-sync", "Alpha", "Beta"),
                labels(list.getListAdapter()));
    }
}
