package com.evbefen.fyio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.evbefen.fyio.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** LockServiceHelper: whether the lock service counts as running, and what it starts or stops. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The host reports these services as running. */
    private void running(String... classNames) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String className : classNames) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), className);
            services.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    @Test
    public void runningCheckFollowsTheProServiceAndGuardsStartAndStop() {
        // nothing running; disabled: no start, and a stop
        running();
        assertFalse(LockServiceHelper.isServiceRunning(app));
        LockServiceHelper.startIfEnabled(app);
        assertNull(shadowOf(app).getNextStartedService());
        LockServiceHelper.stopIfDisabled(app);
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // enabled and not running: started, never stopped
        DeviceManager.setLockServiceEnabled(app, true);
        LockServiceHelper.startIfEnabled(app);
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        LockServiceHelper.stopIfDisabled(app);
        assertNull(shadowOf(app).getNextStoppedService());

        // this pro build counts only LockService, not the lite one
        running("com.evbefen.fyio.service.IriLockServiceLite");
        assertFalse(LockServiceHelper.isServiceRunning(app));
        running("com.example.Other", LockService.class.getName());
        assertTrue(LockServiceHelper.isServiceRunning(app));
        // already running: not started again
        LockServiceHelper.startIfEnabled(app);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
