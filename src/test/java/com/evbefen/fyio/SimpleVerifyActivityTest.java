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
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.evbefen.fyio.capture.IrisDeviceManager;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleVerifyActivityTest {

    private UsbDevice camera;

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.provideSounds();
        IrisDeviceManager.resetIfDetached(app);
        camera = Host.attachCamera();
        enrol("eye_a");
    }

    @After
    public void tearDown() {
        // Unplugged, as Android reports it: the app's detach handling drops the device state.
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).removeUsbDevice(camera);
        IrisDeviceManager.resetIfDetached(app);
        Host.showEye(null);
        SoundPlayer.release();
        LockStateManager.getInstance(app).resetAttempts();
        SimpleVerifyActivity.instance = null;
    }

    /** The enrolled profile: the eye through the app's own scan screen, with PIN 2580. */
    private void enrol(String eye) throws Exception {
        Host.showEye(eye);
        ActivityController<ScanIrisActivity> scan = Robolectric.buildActivity(ScanIrisActivity.class,
                new Intent(app, ScanIrisActivity.class).putExtra(ScanIrisActivity.KEY_EYE_SIDE, "left")).setup();
        View save = scan.get().findViewById(ViewIds.btn_save);
        Host.waitFor(save::isEnabled, 30000);
        save.performClick();
        List<byte[]> templates = new ArrayList<>();
        templates.add(shadowOf(scan.get()).getResultIntent().getByteArrayExtra(ScanIrisActivity.KEY_IRIS_DATA));
        scan.pause().stop().destroy();
        assertTrue(UserProfileStore.save(app, new UserProfile(templates, "2580".toCharArray())));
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
