package com.evbefen.fyio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.evbefen.fyio.devicelock.DeviceLockSettingsFragment;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.testing.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * FYIOHomeActivity as the home screen: verification while a device unlock is pending, otherwise
 * the launcher it forwards to.
 */
@RunWith(RobolectricTestRunner.class)
public class FYIOHomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        VerifyActivity.deviceUnlockPending = false;
    }

    @Test
    public void unlockPendingAsksForVerification() {
        VerifyActivity.deviceUnlockPending = true;

        FYIOHomeActivity home = Robolectric.buildActivity(FYIOHomeActivity.class).setup().get();
        Intent verify = shadowOf(home).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode(), verify.getIntExtra("EXTRA_VERIFY_CASE", 0));
        assertTrue((verify.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void forwardsToTheRightLauncher() {
        LockStateManager.setDeviceLockMainLockable(app, false);
        DeviceLockSettingsFragment.getLockPreferences(app).edit()
                .putString(DeviceLockSettingsFragment.PREF_SELECTED_HOME_LAUNCHER_PACKAGE, "com.example.gone").commit();

        // The only other home app wins, whatever was chosen; the device lock is lockable again.
        Host.installHomeApp("com.example.zeta", "com.example.zeta.Home");
        assertEquals(new ComponentName("com.example.zeta", "com.example.zeta.Home"), goHome());
        assertTrue(LockStateManager.isDeviceLockMainLockable(app));

        // Among several, with the choice no longer installed: some other home app, never this one.
        Host.installHomeApp("com.example.alpha", "com.example.alpha.Home");
        assertTrue(Arrays.asList("com.example.alpha", "com.example.zeta").contains(goHome().getPackageName()));

        // ... but the stock launcher2 before any other, wherever it is listed.
        Host.installHomeApp("org.example.stock", "com.android.launcher2.Launcher");
        assertEquals(new ComponentName("org.example.stock", "com.android.launcher2.Launcher"), goHome());
    }

    private ComponentName goHome() {
        FYIOHomeActivity home = Robolectric.buildActivity(FYIOHomeActivity.class).setup().get();
        assertTrue(home.isFinishing());
        return shadowOf(home).getNextStartedActivity().getComponent();
    }

}
