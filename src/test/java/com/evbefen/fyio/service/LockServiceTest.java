package com.evbefen.fyio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 8: the lock service opens VerifyActivity for a locked app in front; screen off arms the
 * device unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LockService> service;

    @After
    public void tearDown() {
        if (service != null) {
            DeviceManager.setLockServiceEnabled(app, false);
            service.destroy();
        }
        VerifyActivity.deviceUnlockPending = false;
        ReflectionHelpers.setStaticField(LockStateManager.class, "instance", null);
    }

    static void saveProfile(Context context, String pin) throws Exception {
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        UserProfileStore.save(context, new UserProfile(templates, pin.toCharArray()));
    }

    /** The host reports PROCESS as the foreground process, as ActivityManager does. */
    private void bringToFront(String process) {
        ActivityManager.RunningAppProcessInfo top = new ActivityManager.RunningAppProcessInfo(
                process, 1000, new String[] {process});
        top.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(top);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private Intent waitForVerify(int verifyCase) {
        Intent[] found = new Intent[1];
        Host.waitFor(() -> {
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent().getClassName().equals(VerifyActivity.class.getName())
                        && started.getIntExtra("EXTRA_VERIFY_CASE", 0) == verifyCase) {
                    found[0] = started;
                    return true;
                }
            }
            return false;
        }, 3000);
        return found[0];
    }

    @Test
    public void lockedAppInFrontOpensVerifyAndScreenOffArmsDeviceUnlock() throws Exception {
        saveProfile(app, "1234");
        FileUtils.saveLockedApps(List.of("com.example.alpha"), app);
        DeviceManager.setAppLockEnabled(app, true);
        DeviceManager.setLockServiceEnabled(app, true);
        bringToFront("com.example.home");

        LockServiceHelper.startIfEnabled(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(LockService.class, start).create().startCommand(0, 1);

        // the locked app comes to the front
        bringToFront("com.example.alpha");
        Intent verify = waitForVerify(2);
        // the verify screen is this app's, now in front
        bringToFront(app.getPackageName());
        assertEquals("com.example.alpha", verify.getStringExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME"));
        assertEquals("open this app", verify.getStringExtra("key_string_action"));

        // screen off with the device lock on: the device unlock is armed
        DeviceManager.setDeviceLockEnabled(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent unlock = waitForVerify(5);
        assertTrue(VerifyActivity.deviceUnlockPending);
        assertTrue(unlock.getBooleanExtra("EXTRA_VERIFY_OPEN_FROM_SCREEN_OFF", false));
        assertEquals("unlock your device", unlock.getStringExtra("key_string_action"));
    }
}
