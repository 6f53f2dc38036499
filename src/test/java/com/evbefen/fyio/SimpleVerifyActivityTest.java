package com.evbefen.fyio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.irilockapp.ui.VerifyActivityTest;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** SimpleVerifyActivity, the iris gate of IriProtectIt (job 14). */
@RunWith(RobolectricTestRunner.class)
public class SimpleVerifyActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.attachCamera();
        VerifyActivityTest.enrol(app, "eye_a", "2580");
    }

    @After
    public void tearDown() {
        Host.showEye(null);
        SoundPlayer.release();
        LockStateManager.getInstance(app).resetAttempts();
        SimpleVerifyActivity.instance = null;
    }

    @Test
    public void refusesAnotherEyeAndPassesTheEnrolledOne() {
        // IriProtectIt's file browser opens the gate for a result before it encrypts or decrypts.
        Host.showEye("eye_b");
        Intent intent = new Intent(app, SimpleVerifyActivity.class);
        intent.putExtra("key_string_action", app.getString(StringResources.txt_action_start_encrypt));
        ActivityController<SimpleVerifyActivity> controller = Robolectric.buildActivity(SimpleVerifyActivity.class,
                intent).setup();
        SimpleVerifyActivity gate = controller.get();

        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringResources.fyio_msg_iris_not_matched),
                shadowOf(refused).getMessage().toString());
        assertFalse(gate.isFinishing());
        assertTrue(refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        // The user holds the enrolled eye and taps the camera view to capture again.
        Host.showEye("eye_a");
        Host.waitFor(() -> !refused.isShowing(), 5000);
        assertTrue(gate.findViewById(ViewIds.captureview_id).performClick());
        Host.waitFor(gate::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        controller.pause().stop().destroy();
    }
}
