package com.evbefen.fyio.gettingstarted;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.testing.Host;
import com.evbefen.fyio.userprofile.UserProfileStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GettingStartedTest {

    private static final Map<Activity, Intent> REQUESTS = new IdentityHashMap<>();

    @Before
    public void setUp() {
        Host.attachCamera();
    }

    @After
    public void tearDown() {
        Host.showEye(null);
        REQUESTS.clear();
    }

    /** Android's part when an activity starts another: the caller goes to the background. */
    private static <T extends Activity> ActivityController<T> forward(ActivityController<?> from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " not started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        from.pause().stop();
        // Android hands the new activity a copy of the intent; the caller's request stays as sent.
        ActivityController<T> to = Robolectric.buildActivity(type, new Intent(started.intent)).setup();
        REQUESTS.put(to.get(), started.intent);
        return to;
    }

    /** Android's part when a started activity finishes: its result goes back to the caller. */
    private static void back(ActivityController<?> child, ActivityController<?> caller, int expectedResult) {
        Activity finished = child.get();
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        assertEquals(expectedResult, shadowOf(finished).getResultCode());
        child.pause().stop().destroy();
        shadowOf(caller.get()).receiveResult(REQUESTS.remove(finished), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        caller.restart().resume();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("view not enabled", view.isEnabled());
        assertTrue(view.performClick());
    }

    private static void typePin(Activity activity, String pin) {
        int[] digits = {ViewIds.btn_0, ViewIds.btn_1, ViewIds.btn_2, ViewIds.btn_3, ViewIds.btn_4,
                ViewIds.btn_5, ViewIds.btn_6, ViewIds.btn_7, ViewIds.btn_8, ViewIds.btn_9};
        for (char c : pin.toCharArray()) {
            click(activity, digits[c - '0']);
        }
        click(activity, ViewIds.btn_done);
    }

    /**
     * Taps an eye tile and holds that eye before the camera until the scan screen has its three
     * samples, then saves; returns the template the scan screen hands back.
     */
    private static byte[] scan(ActivityController<EnrollIrisActivity> enroll, int tile, String eye) {
        Host.showEye(eye);
        click(enroll.get(), tile);
        ActivityController<ScanIrisActivity> scan = forward(enroll, ScanIrisActivity.class);
        View save = scan.get().findViewById(ViewIds.btn_save);
        Host.waitFor(save::isEnabled, 30000);
        assertEquals(3, scan.get().capturedCount);
        click(scan.get(), ViewIds.btn_save);
        byte[] template = shadowOf(scan.get()).getResultIntent().getByteArrayExtra(ScanIrisActivity.KEY_IRIS_DATA);
        assertNotNull(template);
        back(scan, enroll, Activity.RESULT_OK);
        return template;
    }

    @Test
    public void enrolsBothEyesAndSavesTheProfile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.showEye("eye_a");

        // FYIOLauncher opens GettingStartedActivity until the user has enrolled.
        ActivityController<GettingStartedActivity> gettingStarted = Robolectric.buildActivity(
                GettingStartedActivity.class, new Intent(app, GettingStartedActivity.class)).setup();
        click(gettingStarted.get(), ViewIds.btn_getting_started);

        ActivityController<InstructionActivity> instruction = forward(gettingStarted, InstructionActivity.class);
        TextView indicator = (TextView) instruction.get().findViewById(ViewIds.txt_indication);
        assertEquals("1 of 4", indicator.getText().toString());
        for (int i = 0; i < 3; i++) {
            click(instruction.get(), ViewIds.btn_right);
        }
        assertEquals("4 of 4", indicator.getText().toString());
        click(instruction.get(), ViewIds.btn_skip);

        // Practice: the camera sees the eye and the screen shows the verdict.
        ActivityController<PracticesActivity> practice = forward(instruction, PracticesActivity.class);
        TextView verdict = (TextView) practice.get().findViewById(ViewIds.txt_result);
        Host.waitFor(() -> verdict.getVisibility() == View.VISIBLE, 20000);
        assertEquals(app.getString(StringResources.txt_passed), verdict.getText().toString());
        click(practice.get(), ViewIds.btn_skip_practice);

        // Both eyes, three samples each.
        ActivityController<EnrollIrisActivity> enroll = forward(practice, EnrollIrisActivity.class);
        byte[] left = scan(enroll, ViewIds.left_container, "eye_a");
        assertEquals(View.VISIBLE, enroll.get().findViewById(ViewIds.txt_left_status).getVisibility());
        byte[] right = scan(enroll, ViewIds.right_container, "eye_b");
        assertEquals(View.VISIBLE, enroll.get().findViewById(ViewIds.txt_right_status).getVisibility());
        assertFalse(Arrays.equals(left, right));
        click(enroll.get(), ViewIds.btn_enroll);

        ActivityController<EnrollCaptureCompleteActivity> complete = forward(enroll,
                EnrollCaptureCompleteActivity.class);
        click(complete.get(), ViewIds.btn_next);

        ActivityController<PinEnterActivity> pinEnter = forward(complete, PinEnterActivity.class);
        typePin(pinEnter.get(), "2580");
        ActivityController<PinConfirmActivity> pinConfirm = forward(pinEnter, PinConfirmActivity.class);
        typePin(pinConfirm.get(), "2580");
        Host.waitFor(() -> shadowOf(pinConfirm.get()).peekNextStartedActivityForResult() != null, 10000);

        ActivityController<RegistrationCompleteActivity> registered = forward(pinConfirm,
                RegistrationCompleteActivity.class);
        click(registered.get(), ViewIds.btn_next);

        // Each screen passes RESULT_OK back to FYIOLauncher.
        back(registered, pinConfirm, Activity.RESULT_OK);
        back(pinConfirm, pinEnter, Activity.RESULT_OK);
        back(pinEnter, complete, Activity.RESULT_OK);
        back(complete, enroll, Activity.RESULT_OK);
        back(enroll, practice, Activity.RESULT_OK);
        back(practice, instruction, Activity.RESULT_OK);
        back(instruction, gettingStarted, Activity.RESULT_OK);
        assertTrue(gettingStarted.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gettingStarted.get()).getResultCode());

        // The profile holds both eyes (right first) and the PIN.
        List templates = UserProfileStore.getIrisTemplates(app);
        assertEquals(2, templates.size());
        assertArrayEquals(right, (byte[]) templates.get(0));
        assertArrayEquals(left, (byte[]) templates.get(1));
        assertArrayEquals("2580".toCharArray(), UserProfileStore.getUserId(app));
        assertTrue(DeviceManager.getPreferences(app).getBoolean("enable_lock_new_app", false));
    }

    @Test
    public void pinPadsRefuseShortAndUnconfirmedPins() {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<byte[]> irises = new ArrayList<>();
        irises.add(new byte[] {1, 2, 3});
        // As EnrollCaptureCompleteActivity passes on the enrolled irises.
        ActivityController<PinEnterActivity> pinEnter = Robolectric.buildActivity(PinEnterActivity.class,
                new Intent(app, PinEnterActivity.class).putExtra(PinConfirmActivity.IRIS_LIST_KEY, irises)).setup();

        typePin(pinEnter.get(), "258");
        assertEquals(String.format(app.getString(StringResources.msg_enter_at_least), 4),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pinEnter.get()).peekNextStartedActivityForResult());

        typePin(pinEnter.get(), "0");
        ActivityController<PinConfirmActivity> pinConfirm = forward(pinEnter, PinConfirmActivity.class);
        typePin(pinConfirm.get(), "2508");
        assertEquals(String.format(app.getString(StringResources.err_pin_not_match), 4),
                ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) pinConfirm.get().findViewById(ViewIds.edit_content)).getText().toString());
        assertNull(shadowOf(pinConfirm.get()).peekNextStartedActivityForResult());
        assertFalse(UserProfileStore.exists(app));
    }
}
