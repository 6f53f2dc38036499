package com.evbefen.fyio.gettingstarted;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules by which the enrolment scan screen keeps or refuses a sample. */
@RunWith(RobolectricTestRunner.class)
public class ScanIrisActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.attachCamera();
    }

    @After
    public void tearDown() {
        Host.showEye(null);
    }

    private static AlertDialog awaitDialog(AlertDialog previous, String message) {
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous, 20000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Presses a dialog button; the dialog hands the click to its listener through the looper. */
    private static void press(AlertDialog dialog, int button) {
        assertTrue(dialog.getButton(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepsThreeMatchingSamplesAndSavesTheBest() {
        // Each change of eye is made while a dialog holds the capture, so no frame of the old eye
        // reaches the next capture.
        Host.showEye("eye_dim");
        ScanIrisActivity scan = Robolectric.buildActivity(ScanIrisActivity.class,
                new Intent(app, ScanIrisActivity.class).putExtra(ScanIrisActivity.KEY_EYE_SIDE, "left")).setup().get();
        View save = scan.findViewById(ViewIds.btn_save);

        // A WARNING sample is kept only when the user proceeds anyway.
        AlertDialog warning = awaitDialog(null, app.getString(StringResources.quality_warning_enroll));
        assertEquals(0, scan.capturedCount);
        Host.showEye("eye_b");
        press(warning, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, scan.capturedCount);

        // A sample of another eye is refused and not kept.
        AlertDialog mismatch = awaitDialog(warning,
                app.getString(StringResources.err_captured_iris_not_match_with_previous));
        assertEquals(1, scan.capturedCount);
        Host.showEye("eye_small");
        press(mismatch, DialogInterface.BUTTON_POSITIVE);

        // A REJECT sample is refused with a toast and the capture goes on.
        String lowQuality = app.getString(StringResources.msg_low_quality);
        Host.waitFor(() -> lowQuality.equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(1, scan.capturedCount);
        assertFalse(save.isEnabled());

        // Two samples of the same eye complete the set; then the capture stops and Save is offered.
        Host.showEye("eye_a");
        Host.waitFor(save::isEnabled, 20000);
        assertEquals(3, scan.capturedCount);

        // Save hands back the best sample: the first of the good ones (ties keep the earlier).
        assertTrue(save.performClick());
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        byte[] saved = shadowOf(scan).getResultIntent().getByteArrayExtra(ScanIrisActivity.KEY_IRIS_DATA);
        assertNotNull(saved);
        assertArrayEquals(scan.irisDataSamples[1], saved);
    }
}
