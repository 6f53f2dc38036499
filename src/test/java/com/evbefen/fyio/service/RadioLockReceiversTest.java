package com.evbefen.fyio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 10: Wi-Fi, Bluetooth and auto-sync locks: a change of a locked row is undone and verified. */
@RunWith(RobolectricTestRunner.class)
public class RadioLockReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lockServiceRuns() throws Exception {
        Host.registerManifestReceivers();
        LockServiceTest.saveProfile(app, "1234");
        DeviceManager.setAppLockEnabled(app, true);
        // the host reports the running lock service
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockService.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        services.add(running);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    @After
    public void resetStatics() {
        WiFiReceiver.isStartVerifyActivity = false;
        WiFiReceiver.isVerifyOk = false;
        WiFiReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
        WiFiReceiver.currentVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
        WiFiReceiver.stateChangeCount = 0;
        BluetoothReceiver.verifyStarted = false;
        BluetoothReceiver.stateLocked = false;
        BluetoothReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
        AutoSyncReceiver.autoSyncHandled = false;
        AutoSyncReceiver.pendingCheck = false;
        AutoSyncReceiver.lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
    }

    private Intent broadcastAndTakeVerify(Intent broadcast) {
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        return verify;
    }

    @Test
    public void lockedWifiTurnedOnIsTurnedOffAndVerified() {
        FileUtils.saveLockedApps(List.of("com.evbefen.fyio.wifi"), app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);

        Intent verify = broadcastAndTakeVerify(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertFalse(wifi.isWifiEnabled());
        assertEquals(8, verify.getIntExtra("EXTRA_VERIFY_CASE", 0));
        assertEquals("turn on Wi-Fi", verify.getStringExtra("key_string_action"));
    }

    @Test
    public void lockedBluetoothTurningOffIsTurnedBackOnAndVerified() {
        FileUtils.saveLockedApps(List.of("com.evbefen.fyio.bluetooth"), app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();

        Intent verify = broadcastAndTakeVerify(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        assertTrue(adapter.isEnabled());
        assertEquals(11, verify.getIntExtra("EXTRA_VERIFY_CASE", 0));
        assertEquals("turn off Bluetooth", verify.getStringExtra("key_string_action"));
    }

    @Test
    public void lockedAutoSyncTurnedOffIsTurnedBackOnAndVerified() {
        FileUtils.saveLockedApps(List.of("com.evbefen.fyio.autosync"), app);
        ContentResolver.setMasterSyncAutomatically(false);

        Intent verify = broadcastAndTakeVerify(new Intent("com.android.sync.SYNC_CONN_STATUS_CHANGED"));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(13, verify.getIntExtra("EXTRA_VERIFY_CASE", 0));
        assertEquals("turn off auto-sync", verify.getStringExtra("key_string_action"));
    }
}
