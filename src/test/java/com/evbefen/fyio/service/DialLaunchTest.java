package com.evbefen.fyio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evbefen.fyio.FYIOLauncher;
import com.evbefen.fyio.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: dialling #PIN opens the app and cancels the call; another number does not. */
@RunWith(RobolectricTestRunner.class)
public class DialLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Dials NUMBER as the phone app does; returns the number the call goes on with. */
    private String dial(String number) {
        String[] result = new String[1];
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void dialingHashPinOpensTheAppAndCancelsTheCall() throws Exception {
        LockServiceTest.saveProfile(app, "4821");
        Host.registerManifestReceivers();

        assertEquals("#1234", dial("#1234"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertNull(dial("#4821"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(FYIOLauncher.class.getName(), launch.getComponent().getClassName());
    }
}
