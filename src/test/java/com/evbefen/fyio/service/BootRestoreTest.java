package com.evbefen.fyio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Job 16: after boot the lock comes back (IriLockServiceRestartingReceiver, then BootHandler).
 */
@RunWith(RobolectricTestRunner.class)
public class BootRestoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void receivers() {
        Host.registerManifestReceivers();
    }

    @Test
    public void afterBootTheDeviceLockAsksForVerification() {
        DeviceManager.setDeviceLockEnabled(app, true);

        Intent bootHandler = boot();
        assertEquals(BootHandler.class.getName(), bootHandler.getComponent().getClassName());
        Intent lockStart = runBootHandler(bootHandler);
        assertEquals(LockService.class.getName(), lockStart.getComponent().getClassName());

        ServiceController<LockService> lock = Robolectric.buildService(LockService.class, lockStart)
                .create().startCommand(0, 1);
        Intent verify = shadowOf(app).getNextStartedActivity();
        lock.destroy();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode(), verify.getIntExtra("EXTRA_VERIFY_CASE", 0));
    }

    @Test
    public void bootRestoresOnlyWhatIsEnabled() {
        // Lock service off: the boot starts nothing.
        assertNull(boot());

        // Lock service on, device lock off: BootHandler starts the plain app-lock service.
        DeviceManager.setLockServiceEnabled(app, true);
        Intent lockStart = runBootHandler(boot());
        assertEquals(LockService.class.getName(), lockStart.getComponent().getClassName());
        assertFalse(lockStart.getBooleanExtra(LockService.DEVICE_LOCK_EXTRA, false));

        // A BootHandler started while the service is off starts nothing but still stops itself.
        DeviceManager.setDeviceLockEnabled(app, true);
        DeviceManager.setLockServiceEnabled(app, false);
        assertNull(runBootHandler(new Intent(app, BootHandler.class)));
    }

    /** The system's BOOT_COMPLETED broadcast; returns the service the app started, if any. */
    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    /** Starts BootHandler as the system would; returns the service it started, if any. */
    private Intent runBootHandler(Intent start) {
        ServiceController<BootHandler> handler = Robolectric.buildService(BootHandler.class, start)
                .create().startCommand(0, 1);
        assertTrue("BootHandler stops itself", shadowOf(handler.get()).isStoppedBySelf());
        return shadowOf(app).getNextStartedService();
    }
}
