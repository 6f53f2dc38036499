package com.evbefen.fyio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.irilockapp.ui.AskLockInstallationAppActivity;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.testing.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 9: a newly added package is offered for locking; yes locks it. */
@RunWith(RobolectricTestRunner.class)
public class NewAppPromptTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PackageInstallReceiver.skipNextAdd = false;
        ReflectionHelpers.setStaticField(LockStateManager.class, "instance", null);
    }

    private void install(String packageName, String label) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(pkg);
    }

    @Test
    public void addedPackageIsOfferedAndYesLocksIt() {
        Host.registerManifestReceivers();
        DeviceManager.getPreferences(app).edit().putBoolean("enable_lock_new_app", true).commit();
        install("com.example.gamma", "Gamma");

        // the system announces the new package
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gamma")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(AskLockInstallationAppActivity.class.getName(), prompt.getComponent().getClassName());

        AskLockInstallationAppActivity activity =
                Robolectric.buildActivity(AskLockInstallationAppActivity.class, prompt).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to lock 'Gamma' ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("com.example.gamma"), FileUtils.readLockedPackageNames(app));
        assertTrue(LockStateManager.getInstance(app).isLocked("com.example.gamma"));
        assertTrue(DeviceManager.isAppLockEnabled(app));
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // an update (removed, then added) brings no prompt
        install("com.example.delta", "Delta");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.delta")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.delta")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
