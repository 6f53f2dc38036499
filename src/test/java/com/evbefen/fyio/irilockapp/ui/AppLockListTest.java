package com.evbefen.fyio.irilockapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.testing.Host;
import com.evbefen.fyio.userprofile.UserProfile;
import com.evbefen.fyio.userprofile.UserProfileStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 7: the app lock list (lock, unlock, lock all, search) writes locked_apps.lock. */
@RunWith(RobolectricTestRunner.class)
public class AppLockListTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetSingleton() {
        ReflectionHelpers.setStaticField(LockStateManager.class, "instance", null);
    }

    /** Installs a launcher app as the loader queries it. */
    static void installLauncherApp(Context context, String packageName, String label) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.nonLocalizedLabel = label;
        // an installed app's APK file, as the package manager reports it
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        try {
            apk.createNewFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        pkg.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(pkg);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = packageName;
        ri.activityInfo.name = packageName + ".Main";
        ri.activityInfo.applicationInfo = pkg.applicationInfo;
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, ri);
    }

    private static View rowOf(ListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(ViewIds.text2)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void locksAndUnlocksAppsLocksAllAndSearches() throws Exception {
        installLauncherApp(app, "com.example.alpha", "Alpha");
        installLauncherApp(app, "com.example.beta", "Beta");
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        UserProfileStore.save(app, new UserProfile(templates, "1234".toCharArray()));

        // The main menu's lock-app button opens the trampoline, which asks for verification
        // case 1; after a match VerifyActivity.openMainTabs opens the list.
        IriLockAppActivity trampoline = Robolectric.buildActivity(IriLockAppActivity.class,
                new Intent(app, IriLockAppActivity.class)).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent verify = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(1, verify.getIntExtra("EXTRA_VERIFY_CASE", 0));
        ActivityController<MainFragmentTabs> controller = Robolectric.buildActivity(
                MainFragmentTabs.class, new Intent(app, MainFragmentTabs.class)).setup();
        MainFragmentTabs tabs = controller.get();
        AppListFragment2 listFragment = (AppListFragment2) tabs.getSupportFragmentManager()
                .findFragmentById(ViewIds.app_fragment_list);
        Host.waitFor(() -> listFragment.getApps().size() == 6
                && listFragment.getListView().getChildCount() > 0, 5000);
        ListView list = listFragment.getListView();

        // lock Alpha, then Wi-Fi
        ((ToggleButton) rowOf(list, "Alpha").findViewById(ViewIds.toggleButton1)).performClick();
        assertEquals(List.of("com.example.alpha"), FileUtils.readLockedPackageNames(app));
        assertTrue(DeviceManager.isAppLockEnabled(app));
        ((ToggleButton) rowOf(list, "Wi-Fi").findViewById(ViewIds.toggleButton1)).performClick();
        assertEquals(List.of("com.evbefen.fyio.wifi", "com.example.alpha"),
                FileUtils.readLockedPackageNames(app));
        // unlock Alpha
        ((ToggleButton) rowOf(list, "Alpha").findViewById(ViewIds.toggleButton1)).performClick();
        assertEquals(List.of("com.evbefen.fyio.wifi"), FileUtils.readLockedPackageNames(app));

        // lock all: every app and the three markers
        tabs.findViewById(ViewIds.btn_lock_unlock_all).performClick();
        assertEquals(List.of("com.evbefen.fyio.wifi", "com.evbefen.fyio.bluetooth",
                "com.evbefen.fyio.autosync", "com.example.alpha", "com.example.beta"),
                FileUtils.readLockedPackageNames(app));
        assertTrue(LockStateManager.getInstance(app).isLocked("com.example.beta"));
        assertEquals("Unlock all",
                ((TextView) tabs.findViewById(ViewIds.btn_lock_unlock_all)).getText().toString());
        tabs.findViewById(ViewIds.btn_lock_unlock_all).performClick();
        assertEquals(List.of(), FileUtils.readLockedPackageNames(app));
        assertFalse(DeviceManager.isAppLockEnabled(app));

        // search: open the search view and type
        // (the action bar builds its menu on the next frame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View searchButton = tabs.getWindow().getDecorView().findViewById(ViewIds.action_search);
        searchButton.performClick();
        SearchView search = findSearchView(tabs.getWindow().getDecorView());
        search.setQuery("Bet", false);
        Host.waitFor(() -> list.getChildCount() == 1, 2000);
        rowOf(list, "Beta");
    }

    /** A password prompt over the list survives the screen's re-creation by closing. */
    @Test
    public void aRecreatedScreenClosesThePasswordPrompt() {
        ActivityController<MainFragmentTabs> controller = Robolectric.buildActivity(
                MainFragmentTabs.class, new Intent(app, MainFragmentTabs.class)).setup();
        new PasswordDialogFragment(new SettingsPreferenceFragment(), controller.get())
                .show(controller.get().getFragmentManager(), "pswd");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, controller.get().getFragmentManager().findFragmentByTag("pswd"));
    }
}
