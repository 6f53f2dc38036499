package com.evbefen.fyio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evbefen.fyio.StringResources;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 12: asking to disable the device admin puts the PIN overlay over the system's confirm screen;
 * only the profile's PIN closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminOverlayTest {

    private Application app;
    private ServiceController<VerifyAdminDisableSafeModeService> overlay;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        assertTrue(UserProfileStore.save(app, new UserProfile(templates, "1234".toCharArray())));
        // The host: the system's "deactivate device admin" screen is in front.
        showOnTop("com.android.settings", "com.android.settings.DeviceAdminAdd");
    }

    @After
    public void tearDown() {
        if (overlay != null) {
            // Lets the overlay's watcher thread end: it asks for the stop once the settings screen
            // has left the front.
            leaveAdminSettings();
        }
    }

    @Test
    public void disableRequestShowsPinOverlayThatOnlyTheRightPinCloses() {
        Intent overlayIntent = disableRequestedOnOldDevice();

        overlay = Robolectric.buildService(VerifyAdminDisableSafeModeService.class, overlayIntent).create();
        View window = overlayWindow();
        assertNotNull("overlay window added", window);
        assertEquals("Enter your PIN", text(window, ViewIds.textView_message));

        press(window, ViewIds.btn_1, ViewIds.btn_2, ViewIds.btn_3, ViewIds.btn_5);
        assertEquals("1235", text(window, ViewIds.edit_content));
        press(window, ViewIds.btn_done);
        assertEquals(app.getString(StringResources.fyio_msg_pin_not_matched), text(window, ViewIds.textView_message));
        assertFalse(stopRequested());

        press(window, ViewIds.btn_backspace, ViewIds.btn_4);
        afterDebounce();
        press(window, ViewIds.btn_done);
        assertTrue("the right PIN closes the overlay", stopRequested());
        overlay.destroy();
        assertNull(overlayWindow());
        leaveAdminSettings();
    }

    @Test
    public void overlayRules() {
        // On this host (API above 20) the disable request only warns: no overlay, no service.
        String warning = String.valueOf(new FYIODeviceAdminReceiver().onDisableRequested(app,
                new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)));
        assertEquals("Do you want disable this app?", warning);
        assertNull(shadowOf(app).getNextStartedService());

        ServiceController<VerifyAdminDisableSafeModeService> started = overlay =
                Robolectric.buildService(VerifyAdminDisableSafeModeService.class).create();
        View window = overlayWindow();

        // Done is debounced: a second press within a second is ignored.
        press(window, ViewIds.btn_9, ViewIds.btn_done);
        press(window, ViewIds.btn_backspace, ViewIds.btn_1, ViewIds.btn_2, ViewIds.btn_3, ViewIds.btn_4);
        press(window, ViewIds.btn_done);
        assertFalse(stopRequested());

        // A long press on backspace clears the whole entry.
        window.findViewById(ViewIds.btn_backspace).performLongClick();
        assertEquals("", text(window, ViewIds.edit_content));

        // When the settings screen leaves the front, the overlay closes itself.
        leaveAdminSettings();
        started.destroy();
    }

    private void leaveAdminSettings() {
        showOnTop("com.android.launcher", "com.android.launcher2.Launcher");
        Host.waitFor(() -> stopRequested(), 3000);
        overlay = null;
    }

    /** The system's disable request as an API 20 device delivers it; returns the overlay start. */
    private Intent disableRequestedOnOldDevice() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
        try {
            CharSequence warning = new FYIODeviceAdminReceiver().onDisableRequested(app,
                    new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED));
            assertEquals("Do you want disable this app?", String.valueOf(warning));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent overlayStart = shadowOf(app).getNextStartedService();
        assertEquals(VerifyAdminDisableSafeModeService.class.getName(), overlayStart.getComponent().getClassName());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return overlayStart;
    }

    private void showOnTop(String pkg, String cls) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, cls);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private View overlayWindow() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        for (View view : shadow.getViews()) {
            if (view instanceof VerifyScreenAdminDisableLayout) {
                return view;
            }
        }
        return null;
    }

    private boolean stopRequested() {
        Intent stopped = shadowOf(app).getNextStoppedService();
        return stopped != null && VerifyAdminDisableSafeModeService.class.getName().equals(stopped.getComponent().getClassName());
    }

    private static void press(View window, int... ids) {
        for (int id : ids) {
            window.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void afterDebounce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }
}
