package com.evbefen.fyio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evbefen.fyio.irilockapp.ui.IriLockAppActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.iriprotectit.IriProtectItMainActivity;
import com.evbefen.fyio.service.LockService;
import com.evbefen.fyio.service.LockStateManager;
import com.evbefen.fyio.userprofile.UserProfile;
import com.evbefen.fyio.userprofile.UserProfileStore;
import com.evbefen.vault.ConfirmDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 3, the main menu: its four buttons, settings, help, about and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class FYIOFragmentActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = DeviceManager.getPreferences(app);

    @After
    public void tearDown() {
        ConfirmDialogFragment.action = null;
        FYIOFragmentActivity.activeInstance = null;
    }

    @Test
    public void buttonsAndMenuLeadToTheirParts() throws Exception {
        saveProfile();
        settings.edit().putString(DeviceManager.PREF_RECOVERY_EMAIL, "owner@example.org").commit();
        FYIOFragmentActivity main = start();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(ViewIds.iriLockAppButton).performClick();
        assertStarted(shadow.getNextStartedActivity(), IriLockAppActivity.class);
        main.findViewById(ViewIds.iriProtectItButton).performClick();
        assertStarted(shadow.getNextStartedActivity(), IriProtectItMainActivity.class);
        main.findViewById(ViewIds.iriDeviceLockButton).performClick();
        Intent deviceLock = shadow.getNextStartedActivity();
        assertStarted(deviceLock, VerifyActivity.class);
        assertEquals(VerifyPurpose.VERIFY_TO_START_DEVICE_LOCK.getCode(), deviceLock.getIntExtra("EXTRA_VERIFY_CASE", -1));
        main.findViewById(ViewIds.photoVaultButton).performClick();
        Intent vault = shadow.getNextStartedActivity();
        assertStarted(vault, VerifyActivity.class);
        assertEquals(VerifyPurpose.VERIFY_TO_OPEN_PHOTO_VAULT.getCode(), vault.getIntExtra("EXTRA_VERIFY_CASE", -1));

        shadow.clickMenuItem(ViewIds.fyio_menu_settings);
        assertStarted(shadow.getNextStartedActivity(), FYIOPreferenceActivity.class);

        shadow.clickMenuItem(ViewIds.fyio_menu_help);
        idle();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog && help.isShowing());
        help.dismiss();

        shadow.clickMenuItem(ViewIds.fyio_menu_about);
        idle();
        DialogFragment about = (DialogFragment) main.getFragmentManager().findFragmentByTag("about");
        TextView aboutText = (TextView) about.getDialog().findViewById(ViewIds.about_textView);
        assertTrue(aboutText.getText().toString().contains(app.getString(StringResources.app_name_pro)));
        about.dismiss();

        shadow.clickMenuItem(ViewIds.fyio_menu_exit);
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit ForYourIrisOnly", shadowOf(exit).getTitle());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutProfileButtonsAskToRegisterFirstAndNoServiceStarts() throws Exception {
        settings.edit().putString(DeviceManager.PREF_RECOVERY_EMAIL, "owner@example.org").commit();
        DeviceManager.setLockServiceEnabled(app, true);
        FYIOFragmentActivity main = start();
        assertNull(shadowOf(app).getNextStartedService());

        int[] buttons = {ViewIds.iriLockAppButton, ViewIds.iriProtectItButton, ViewIds.iriDeviceLockButton, ViewIds.photoVaultButton};
        for (int button : buttons) {
            main.findViewById(button).performClick();
            idle();
            AlertDialog registerFirst = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(StringResources.fyio_msg_pls_reg_user_profile), shadowOf(registerFirst).getMessage());
            registerFirst.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(registerFirst.isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // With a profile, the enabled lock service starts with the menu.
        saveProfile();
        start();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void recoveryEmailReminderUntilDontAskAgainAndSettingsWhenAsked() {
        FYIOFragmentActivity main = start();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringResources.fyio_dialog_title_recovery_notification), shadowOf(reminder).getTitle());
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertStarted(shadowOf(main).getNextStartedActivity(), FYIOPreferenceActivity.class);

        // Cancel: asked again on the next resume. Don't ask again: not asked any more.
        ShadowAlertDialog.reset();
        start();
        reminder = ShadowAlertDialog.getLatestAlertDialog();
        reminder.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ShadowAlertDialog.reset();
        start();
        reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(reminder);
        reminder.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(settings.getBoolean(FYIOFragmentActivity.emailRecoveryDontAskAgainKey, false));
        ShadowAlertDialog.reset();
        main = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Settings asked for (by the lock service): opened once, on the next resume.
        LockStateManager.setNeedOpenFyioSetting(app, true);
        main = start();
        assertStarted(shadowOf(main).getNextStartedActivity(), FYIOPreferenceActivity.class);
        assertFalse(LockStateManager.isNeedOpenFyioSetting(app));
    }

    @Test
    public void backAsksBeforeExitAndCancelKeepsTheMenu() {
        settings.edit().putBoolean(FYIOFragmentActivity.emailRecoveryDontAskAgainKey, true).commit();
        FYIOFragmentActivity main = start();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ForYourIrisOnly?", shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
    }

    private static FYIOFragmentActivity start() {
        FYIOFragmentActivity main = Robolectric.buildActivity(FYIOFragmentActivity.class).setup().get();
        idle();
        return main;
    }

    private void saveProfile() throws Exception {
        List<byte[]> templates = new ArrayList<>();
        templates.add(new byte[] {1, 2, 3});
        UserProfileStore.save(app, new UserProfile(templates, "1234".toCharArray()));
    }

    private void assertStarted(Intent intent, Class<?> activity) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // Android starts it only if the manifest declares it.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
