package com.evbefen.fyio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.evbefen.fyio.gettingstarted.GettingStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1, the start: the licence agreement, then the Play licence check, which the stand-in
 * licence server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class FYIOLauncherTest {

    private final SharedPreferences settings = DeviceManager.getPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void launchShowsAgreementThenUnlicensedDialog() {
        FYIOLauncher launcher = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(string(StringResources.title_license_agreement), shadowOf(agreement).getTitle());

        agreement.findViewById(ViewIds.btn_accept).performClick();
        idle();

        assertEquals("true", settings.getString(FYIOLauncher.LICENSE_PREF_KEY, ""));
        AlertDialog unlicensed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(StringResources.unlicensed_dialog_title), shadowOf(unlicensed).getTitle());
        assertEquals(string(StringResources.unlicensed_dialog_body), shadowOf(unlicensed).getMessage());
        assertEquals(string(StringResources.buy_button), unlicensed.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        unlicensed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void agreementIsAskedUntilAcceptedAndBuyOpensTheStorePage() {
        FYIOLauncher declined = launch();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_decline).performClick();
        assertTrue(declined.isFinishing());
        assertEquals("", settings.getString(FYIOLauncher.LICENSE_PREF_KEY, ""));

        // Declined: asked again. Accepted once: the next start goes straight to the licence check.
        launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(string(StringResources.title_license_agreement), shadowOf(agreement).getTitle());
        agreement.findViewById(ViewIds.btn_accept).performClick();
        idle();
        FYIOLauncher again = launch();
        AlertDialog unlicensed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(StringResources.unlicensed_dialog_title), shadowOf(unlicensed).getTitle());

        unlicensed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evbefen.fyio.pro", store.getDataString());
        assertTrue(again.isFinishing());
    }

    @Test
    public void retryAndErrorResponsesShowTheirDialogs() {
        FYIOLauncher launcher = launchAccepted();
        LicenseResponseHandler responses = new LicenseResponseHandler(launcher);

        responses.dontAllow(291);
        idle();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(StringResources.unlicensed_dialog_retry_body), shadowOf(retry).getMessage());
        assertEquals(string(StringResources.retry_button), retry.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Retry checks again; the stand-in server refuses again.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(StringResources.unlicensed_dialog_body), shadowOf(refused).getMessage());
        assertFalse(launcher.isFinishing());

        responses.applicationError(3);
        idle();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(StringResources.licensing_error_dialog_title), shadowOf(error).getTitle());
        assertEquals(string(StringResources.application_error_licensing) + 3, shadowOf(error).getMessage());
        assertEquals(View.GONE, error.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void gettingStartedRunsUntilItCompletesThenTheMainMenu() {
        FYIOLauncher launcher = launchAccepted();
        ShadowActivity shadow = shadowOf(launcher);

        launcher.startNextScreen();
        Intent gettingStarted = shadow.getNextStartedActivity();
        assertEquals(GettingStartedActivity.class.getName(), gettingStarted.getComponent().getClassName());
        shadow.receiveResult(gettingStarted, Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
        assertFalse(settings.getBoolean(FYIOLauncher.GETTING_STARTED_KEY, false));

        launcher = launchAccepted();
        shadow = shadowOf(launcher);
        launcher.startNextScreen();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(settings.getBoolean(FYIOLauncher.GETTING_STARTED_KEY, false));
        Intent main = shadow.getNextStartedActivity();
        assertEquals(FYIOFragmentActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(launcher.isFinishing());
        // The launcher ends when the main menu returns.
        shadow.receiveResult(main, Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());

        // Getting started done: the next start opens the main menu directly.
        launcher = launchAccepted();
        launcher.startNextScreen();
        assertEquals(FYIOFragmentActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    private FYIOLauncher launchAccepted() {
        settings.edit().putString(FYIOLauncher.LICENSE_PREF_KEY, "true").commit();
        return launch();
    }

    private static FYIOLauncher launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        FYIOLauncher launcher = Robolectric.buildActivity(FYIOLauncher.class, intent).setup().get();
        idle();
        return launcher;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
