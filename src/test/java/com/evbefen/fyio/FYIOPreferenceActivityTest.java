package com.evbefen.fyio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evbefen.fyio.service.LockService;
import com.evbefen.fyio.testing.Host;
import com.evbefen.fyio.userprofile.UserProfileStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 4, the FYIO settings: register the iris profile, the recovery e-mail, the service switch and
 * hiding the icon, each behind a match of the user's iris once a profile exists.
 */
@RunWith(RobolectricTestRunner.class)
public class FYIOPreferenceActivityTest {

    private static final long CAPTURE_MS = 20000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = DeviceManager.getPreferences(app);
    private FYIOPreferenceActivity activity;

    @Before
    public void setUp() {
        Host.attachCamera();
        Host.showEye("eye_a");
        activity = Robolectric.buildActivity(FYIOPreferenceActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        Host.showEye(null);
        FYIOPreferenceActivity.settingsFragment = null;
        HideIconDialogFragment.deviceManager = null;
    }

    @Test
    public void registerProfileThenEmailServiceAndHideIconAfterIrisMatch() {
        // Register: the camera captures eye_a, then the PIN twice.
        enterPins(openRegistration(), "4321", "4321");
        String changeTitle = app.getString(StringResources.fyio_pref_title_change_registered_user_profile);
        Host.waitFor(() -> changeTitle.equals(preference(DeviceManager.PREF_REGISTER_USER_PROFILE).getTitle().toString()), CAPTURE_MS);
        assertTrue(UserProfileStore.exists(app));

        // Recovery e-mail: the same eye matches, then the address is entered.
        press(DeviceManager.PREF_EDIT_RECOVERY_EMAIL);
        enterEmail(awaitDialogWith(ViewIds.email_to_recover_editText), "owner@example.org");
        assertEquals("owner@example.org", DeviceManager.getRecoveryEmail(app));

        // Service switch: on after the match, with the service started.
        press(DeviceManager.PREF_ENABLE_SERVICE);
        Host.waitFor(() -> settings.getBoolean(DeviceManager.PREF_ENABLE_SERVICE, false), CAPTURE_MS);
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Hide icon: the launcher alias is disabled, so no launcher lists the app.
        press(DeviceManager.PREF_HIDE_ICON);
        AlertDialog hide = awaitDialogWith(ViewIds.imageView2);
        hide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, "com.evbefen.fyio.FYIOLauncherAlias")));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertTrue(app.getPackageManager().queryIntentActivities(launcher, 0).isEmpty());
    }

    @Test
    public void withoutProfileEveryStepAsksToRegisterFirstAndCaptureCountMustBePositive() {
        String[] steps = {DeviceManager.PREF_EDIT_RECOVERY_EMAIL, DeviceManager.PREF_ENABLE_SERVICE, DeviceManager.PREF_HIDE_ICON};
        for (String step : steps) {
            press(step);
            AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(StringResources.fyio_msg_pls_register_your_user_profile), shadowOf(message).getMessage());
            message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertFalse(settings.getBoolean(DeviceManager.PREF_ENABLE_SERVICE, false));
        assertNull(DeviceManager.getRecoveryEmail(app));

        EditTextPreference count = (EditTextPreference) preference(DeviceManager.PREF_CAPTURE_COUNT);
        for (String value : new String[] {"0", "x", "5"}) {
            press(DeviceManager.PREF_CAPTURE_COUNT);
            count.getEditText().setText(value);
            ((AlertDialog) count.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            if (!value.equals("5")) {
                assertEquals(app.getString(StringResources.fyio_pref_msg_invalid_count_interval),
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
                assertEquals("3", settings.getString(DeviceManager.PREF_CAPTURE_COUNT, null));
            }
        }
        assertEquals("5", settings.getString(DeviceManager.PREF_CAPTURE_COUNT, null));
    }

    @Test
    public void shortOrUnequalPinsAndAnotherEyeAreRefused() {
        RegisterUserProfileDialog register = openRegistration();
        enterPins(register, "12", "12");
        assertEquals(app.getString(StringResources.reg_user_profile_dialog_title_pw_invalid),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        enterPins(register, "4321", "4320");
        assertEquals(app.getString(StringResources.reg_user_profile_dialog_msg_confirm_pw_not_match),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(UserProfileStore.exists(app));
        enterPins(register, "4321", "4321");
        Host.waitFor(() -> UserProfileStore.exists(app), CAPTURE_MS);

        // eye_b is not the registered eye: the step waits; retried with eye_a it goes on.
        Host.showEye("eye_b");
        press(DeviceManager.PREF_HIDE_ICON);
        String notMatched = app.getString(StringResources.reg_user_profile_msg_verify_not_matched);
        Host.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog.isShowing() && notMatched.equals(shadowOf(dialog).getMessage());
        }, CAPTURE_MS);
        Host.showEye("eye_a");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        awaitDialogWith(ViewIds.imageView2);
    }

    @Test
    public void serviceSwitchAsksForRecoveryEmailFirstAndSwitchesOff() {
        enterPins(openRegistration(), "4321", "4321");
        Host.waitFor(() -> UserProfileStore.exists(app), CAPTURE_MS);

        press(DeviceManager.PREF_ENABLE_SERVICE);
        Host.waitFor(() -> app.getString(StringResources.fyio_msg_recovery_email_required)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), CAPTURE_MS);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog email = awaitDialogWith(ViewIds.email_to_recover_editText);
        enterEmail(email, "not an address");
        assertEquals(app.getString(StringResources.fyio_msg_invalid_email), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(email.isShowing());
        assertNull(DeviceManager.getRecoveryEmail(app));
        enterEmail(email, "owner@example.org");
        assertEquals("owner@example.org", DeviceManager.getRecoveryEmail(app));
        assertTrue(settings.getBoolean(DeviceManager.PREF_ENABLE_SERVICE, false));

        press(DeviceManager.PREF_ENABLE_SERVICE);
        Host.waitFor(() -> !settings.getBoolean(DeviceManager.PREF_ENABLE_SERVICE, true), CAPTURE_MS);
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Presses "register", waits until the camera's eye is captured. */
    private RegisterUserProfileDialog openRegistration() {
        press(DeviceManager.PREF_REGISTER_USER_PROFILE);
        RegisterUserProfileDialog register =
                (RegisterUserProfileDialog) activity.getFragmentManager().findFragmentByTag("reg_user_profile");
        Host.waitFor(() -> register.irisTemplate != null, CAPTURE_MS);
        return register;
    }

    private static void enterPins(RegisterUserProfileDialog register, String pin, String confirm) {
        ((EditText) register.getDialog().findViewById(ViewIds.fyio_reg_user_master_pw_editText)).setText(pin);
        ((EditText) register.getDialog().findViewById(ViewIds.fyio_reg_user_confirm_master_pw_editText)).setText(confirm);
        register.getDialog().findViewById(ViewIds.fyio_reg_user_button_reg).performClick();
        idle();
    }

    private static void enterEmail(AlertDialog dialog, String address) {
        ((EditText) dialog.findViewById(ViewIds.email_to_recover_editText)).setText(address);
        dialog.findViewById(ViewIds.email_to_recover_button_ok).performClick();
        idle();
    }

    private void press(String key) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference(key)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    private Preference preference(String key) {
        return FYIOPreferenceActivity.settingsFragment.findPreference(key);
    }

    private static AlertDialog awaitDialogWith(int viewId) {
        Host.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
        }, CAPTURE_MS);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
