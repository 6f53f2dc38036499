package com.evbefen.fyio.irilockapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.capture.SoundPlayer;
import com.evbefen.fyio.gettingstarted.ScanIrisActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 5, verify, as the lock service opens it for a locked app: the enrolled eye passes, another
 * eye is refused until the PIN pad comes, which refuses a wrong PIN and passes the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    private static final String PACKAGE = "com.example.mail";
    private static final String ACTIVITY = "com.example.mail.InboxActivity";
    private static final String PIN = "2580";

    private Context app;
    private LockStateManager locks;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        locks = LockStateManager.getInstance(app);
        Host.attachCamera();
        enrol(app, "eye_a", PIN);
        // The lock service records the locked app in front before it opens the gate.
        locks.setCurrentPackage(PACKAGE);
        locks.setCurrentActivity(ACTIVITY);
    }

    @After
    public void tearDown() {
        Host.showEye(null);
        SoundPlayer.release();
        locks.clearUnlocked();
        locks.resetAttempts();
        locks.setCurrentPackage("");
        locks.setCurrentActivity("");
        VerifyActivity.retryFlag = false;
        VerifyActivity.wasResumed = false;
    }

    /** The enrolled profile: EYE through the app's own scan screen, with PIN. */
    public static void enrol(Context app, String eye, String pin) throws Exception {
        Host.showEye(eye);
        ActivityController<ScanIrisActivity> scan = Robolectric.buildActivity(ScanIrisActivity.class,
                new Intent(app, ScanIrisActivity.class).putExtra(ScanIrisActivity.KEY_EYE_SIDE, "left")).setup();
        View save = scan.get().findViewById(ViewIds.btn_save);
        Host.waitFor(save::isEnabled, 30000);
        save.performClick();
        List<byte[]> templates = new ArrayList<>();
        templates.add(shadowOf(scan.get()).getResultIntent().getByteArrayExtra(ScanIrisActivity.KEY_IRIS_DATA));
        scan.pause().stop().destroy();
        assertTrue(UserProfileStore.save(app, new UserProfile(templates, pin.toCharArray())));
    }

    /** The gate as the lock service opens it for a locked app (case 2, VERIFY_TO_OPEN_APP). */
    private ActivityController<VerifyActivity> openGate(String eye) {
        Host.showEye(eye);
        Intent intent = new Intent(app, VerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_OPEN_APP.getCode());
        intent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", PACKAGE);
        intent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", ACTIVITY);
        intent.putExtra("key_string_action", app.getString(StringResources.txt_action_start_app));
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup();
    }

    /** Waits for a dialog other than the one given, checks its text and presses OK. */
    private static AlertDialog answer(AlertDialog previous, String message) {
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous, 20000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void typePin(VerifyActivity gate, String pin) {
        int[] digits = {ViewIds.btn_0, ViewIds.btn_1, ViewIds.btn_2, ViewIds.btn_3, ViewIds.btn_4,
                ViewIds.btn_5, ViewIds.btn_6, ViewIds.btn_7, ViewIds.btn_8, ViewIds.btn_9};
        for (char c : pin.toCharArray()) {
            assertTrue(gate.findViewById(digits[c - '0']).performClick());
        }
        assertTrue(gate.findViewById(ViewIds.btn_done).performClick());
    }

    @Test
    public void enrolledEyeOpensTheAppAnotherEyeLeadsToThePinPad() {
        ActivityController<VerifyActivity> controller = openGate("eye_a");
        Host.waitFor(controller.get()::isFinishing, 20000);
        assertTrue(locks.isUnlocked(PACKAGE));
        assertTrue(locks.isUnlocked(ACTIVITY));
        controller.pause().stop().destroy();

        locks.clearUnlocked();
        controller = openGate("eye_b");
        VerifyActivity gate = controller.get();
        String notMatched = app.getString(StringResources.fyio_msg_iris_not_matched);

        // Each refused capture is answered, then the user taps the camera view to try again,
        // until the attempts run out and the PIN pad takes the camera's place.
        AlertDialog dialog = null;
        int refused = 0;
        while (gate.findViewById(ViewIds.btn_done) == null) {
            assertTrue("no PIN pad after " + refused + " refusals", refused < 10);
            dialog = answer(dialog, notMatched);
            refused++;
            View cameraView = gate.findViewById(ViewIds.captureview_id);
            if (cameraView != null) {
                assertTrue(cameraView.performClick());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(StringResources.msg_capture_three_time), ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());
        assertFalse(locks.isUnlocked(PACKAGE));

        typePin(gate, "1111");
        dialog = answer(dialog, app.getString(StringResources.fyio_msg_pin_not_matched));
        assertFalse(gate.isFinishing());
        assertFalse(locks.isUnlocked(PACKAGE));

        // The user takes a moment: the done key ignores a press within a second of the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        typePin(gate, PIN);
        assertTrue(gate.isFinishing());
        assertTrue(locks.isUnlocked(PACKAGE));
        controller.pause().stop().destroy();
    }
}
