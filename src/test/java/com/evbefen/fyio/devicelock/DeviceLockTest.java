package com.evbefen.fyio.devicelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.FYIOFragmentActivity;
import com.evbefen.fyio.FYIOHomeActivity;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockService;
import com.evbefen.fyio.service.LockStateManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 13: the device lock, from the main menu's button through verification to its settings, the
 * enabling guide, the home screen chooser and FYIOHomeActivity forwarding to the chosen launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLockTest {

    private static final String PIN = "2468";
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        assertTrue(UserProfileStore.save(app, new UserProfile(templates, PIN.toCharArray())));
    }

    @After
    public void tearDown() {
        VerifyActivity.deviceUnlockPending = false;
    }

    @Test
    public void enableDeviceLockChooseLauncherAndGoHome() {
        // The host: two other home apps, and no default home set, so the system would ask.
        Host.installHomeApp("com.example.launcher", "com.example.launcher.Home");
        Host.installHomeApp("com.example.other", "com.example.other.Start");
        systemAsksForHome(true);

        ActivityController<DeviceLockPreferenceActivity> settings = openDeviceLockSettings();
        assertFalse(lockCheckbox(settings.get()).isChecked());
        clickPreference(settings.get(), DeviceLockSettingsFragment.PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE);
        finishGuide(settings.get(), DeviceLockOneActivity.class, true);
        finishGuide(settings.get(), DeviceLockTwoActivity.class, true);

        // The system's home chooser is opened, and the lock is on.
        Intent chooser = nextStarted(settings.get());
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(lockCheckbox(settings.get()).isChecked());
        assertTrue(DeviceManager.getPreferences(app).getBoolean("enable_device_lock", false));
        assertTrue(DeviceManager.isLockServiceEnabled(app));
        assertTrue(DeviceManager.isDeviceLockActive(app));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The user picks this app in the system's chooser.
        systemAsksForHome(false);

        // The app's own chooser lists the other home apps; the user picks one.
        clickPreference(settings.get(), DeviceLockSettingsFragment.PREF_SELECT_HOME_LAUNCHER);
        AlertDialog launcherDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView launchers = launcherDialog.getListView();
        Host.waitFor(() -> launchers.getAdapter().getCount() == 2, 10000);
        shadowOf(launchers).populateItems();
        assertEquals("com.example.launcher", rowLabel(launchers, 0));
        assertEquals("com.example.other", rowLabel(launchers, 1));
        assertTrue(launchers.getChildAt(1).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcherDialog.isShowing());
        assertEquals("com.example.other", DeviceManager.getPreferences(app).getString(
                DeviceLockSettingsFragment.PREF_SELECTED_HOME_LAUNCHER_PACKAGE, null));
        settings.pause().stop().destroy();

        // Home: FYIOHomeActivity hands over to the chosen launcher.
        ActivityController<FYIOHomeActivity> home = Robolectric.buildActivity(FYIOHomeActivity.class,
                new Intent(HOME).setComponent(new ComponentName(app, FYIOHomeActivity.class))).setup();
        Intent forwarded = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.other", "com.example.other.Start"), forwarded.getComponent());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void guideFollowsTheDefaultHome() {
        Host.installHomeApp("com.example.launcher", "com.example.launcher.Home");

        // Settings left lockable ask for verification again when they come back (case 7).
        ActivityController<DeviceLockPreferenceActivity> settings = Robolectric.buildActivity(
                DeviceLockPreferenceActivity.class, new Intent(app, DeviceLockPreferenceActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = nextStarted(settings.get());
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(VerifyPurpose.VERIFY_TO_RESUME_DEVICE_LOCK.getCode(), verify.getIntExtra("EXTRA_VERIFY_CASE", 0));
        assertFalse(LockStateManager.isDeviceLockMainLockable(app));

        // Back on the first screen changes nothing.
        clickPreference(settings.get(), DeviceLockSettingsFragment.PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE);
        finishGuide(settings.get(), DeviceLockOneActivity.class, false);
        assertFalse(lockCheckbox(settings.get()).isChecked());
        assertFalse(DeviceManager.isDeviceLockActive(app));
        assertNull(shadowOf(settings.get()).getNextStartedActivityForResult());

        // Another launcher is the default home: screen three, then that launcher's app details.
        defaultHome("com.example.launcher", "com.example.launcher.Home");
        clickPreference(settings.get(), DeviceLockSettingsFragment.PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE);
        finishGuide(settings.get(), DeviceLockOneActivity.class, true);
        finishGuide(settings.get(), DeviceLockThreeActivity.class, true);
        Intent details = nextStarted(settings.get());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.launcher", details.getDataString());
        assertFalse(lockCheckbox(settings.get()).isChecked());
        assertFalse(LockStateManager.isDeviceLockEnabled(app));

        // This app is the default home: the lock is on at once, with no further screen.
        defaultHome(app.getPackageName(), FYIOHomeActivity.class.getName());
        clickPreference(settings.get(), DeviceLockSettingsFragment.PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE);
        finishGuide(settings.get(), DeviceLockOneActivity.class, true);
        assertNull(shadowOf(settings.get()).getNextStartedActivityForResult());
        assertTrue(lockCheckbox(settings.get()).isChecked());
        assertTrue(LockStateManager.isDeviceLockEnabled(app));

        // Unchecking takes FYIOHomeActivity out of the home apps and turns the lock off.
        clickPreference(settings.get(), DeviceLockSettingsFragment.PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE);
        assertFalse(lockCheckbox(settings.get()).isChecked());
        assertFalse(LockStateManager.isDeviceLockEnabled(app));
        assertFalse(DeviceManager.isDeviceLockActive(app));
        settings.pause().stop().destroy();
    }

    /** Main menu, device-lock button, VerifyActivity (case 6) passed with the PIN. */
    private ActivityController<DeviceLockPreferenceActivity> openDeviceLockSettings() {
        ActivityController<FYIOFragmentActivity> main = Robolectric.buildActivity(FYIOFragmentActivity.class).setup();
        shadowOf(app).clearStartedServices();
        main.get().findViewById(ViewIds.iriDeviceLockButton).performClick();
        Intent verifyIntent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());
        assertEquals(VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK.getCode(), verifyIntent.getIntExtra("EXTRA_VERIFY_CASE", 0));
        ActivityController<VerifyActivity> verify = Robolectric.buildActivity(VerifyActivity.class, verifyIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        verify.get().findViewById(ViewIds.btn_unlock_pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] digits = {ViewIds.btn_0, ViewIds.btn_1, ViewIds.btn_2, ViewIds.btn_3, ViewIds.btn_4,
                ViewIds.btn_5, ViewIds.btn_6, ViewIds.btn_7, ViewIds.btn_8, ViewIds.btn_9};
        for (char c : PIN.toCharArray()) {
            assertTrue(verify.get().findViewById(digits[c - '0']).performClick());
        }
        assertTrue(verify.get().findViewById(ViewIds.btn_done).performClick());
        Intent settingsIntent = shadowOf(verify.get()).getNextStartedActivity();
        assertEquals(DeviceLockPreferenceActivity.class.getName(), settingsIntent.getComponent().getClassName());
        verify.pause().stop().destroy();
        main.pause().stop().destroy();

        ActivityController<DeviceLockPreferenceActivity> settings =
                Robolectric.buildActivity(DeviceLockPreferenceActivity.class, settingsIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** The activity the screen started last (Robolectric records each start in two lists). */
    private static Intent nextStarted(Activity screen) {
        shadowOf(screen).getNextStartedActivityForResult();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static CheckBoxPreference lockCheckbox(Activity settings) {
        return (CheckBoxPreference) preference(settings, DeviceLockSettingsFragment.PREF_ENABLE_DEVICE_LOCK_DISPLAY_VALUE);
    }

    private static String rowLabel(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(ViewIds.text)).getText().toString();
    }

    private static Preference preference(Activity settings, String key) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Preference p = (Preference) adapter.getItem(i);
            if (key.equals(p.getKey())) {
                return p;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Taps the preference's row in the settings list. */
    private static void clickPreference(Activity settings, String key) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                assertTrue(list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i)));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Runs the guide screen the settings started for a result: OK or Back; the result goes back. */
    private static void finishGuide(Activity settings, Class<? extends Activity> screen, boolean ok) {
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull(screen.getSimpleName() + " started", started);
        shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        ActivityController<? extends Activity> guide = Robolectric.buildActivity(screen, started.intent).setup();
        if (ok) {
            assertTrue(guide.get().findViewById(ViewIds.device_lock_enable_ok).performClick());
        } else {
            guide.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(guide.get().isFinishing());
        shadowOf(settings).receiveResult(started.intent, shadowOf(guide.get()).getResultCode(),
                shadowOf(guide.get()).getResultIntent());
        guide.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The default home the user set: HOME resolves to it. */
    private void defaultHome(String pkg, String cls) {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = pkg;
        home.activityInfo.name = cls;
        shadowOf(app.getPackageManager()).setResolveInfosForIntent(HOME, Collections.singletonList(home));
    }

    /** With no default home set, the system resolves HOME to its chooser (package "android"). */
    private void systemAsksForHome(boolean asks) {
        if (asks) {
            ResolveInfo resolver = new ResolveInfo();
            resolver.activityInfo = new ActivityInfo();
            resolver.activityInfo.packageName = "android";
            resolver.activityInfo.name = "com.android.internal.app.ResolverActivity";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(HOME, resolver);
        } else {
            shadowOf(app.getPackageManager()).removeResolveInfosForIntent(HOME, "android");
        }
    }
}
