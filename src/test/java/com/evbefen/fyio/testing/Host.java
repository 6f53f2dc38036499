package com.evbefen.fyio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.evbefen.fyio.capture.IrisDeviceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Plays the Android host's part in the tests: attaches the iris camera as a USB device and grants
 * it, names the eye image the camera sees (src/test/resources/eyes, made by make_eyes.py), and
 * runs the main looper while the app's background tasks work.
 */
public final class Host {

    public static final int IRIS_CAMERA_VENDOR_ID = 0x1F63;

    private Host() {
    }

    /**
     * Attaches the camera with its permission granted. The app keeps the device state in static
     * fields, which outlive a test: its detach handling first drops what an earlier test left, as
     * after an unplug.
     */
    public static void attachCamera() {
        Context context = RuntimeEnvironment.getApplication();
        IrisDeviceManager.resetIfDetached(context);
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mVendorId", IRIS_CAMERA_VENDOR_ID);
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
    }

    /** The camera sees eye image NAME (eye_a, eye_b, eye_dim, eye_small); null: nothing. */
    public static void showEye(String name) {
        if (name == null) {
            System.clearProperty("iris.camera.image");
        } else {
            System.setProperty("iris.camera.image", eyeFile(name).getAbsolutePath());
        }
    }

    public static File eyeFile(String name) {
        try {
            return new File(Host.class.getResource("/eyes/" + name + ".png").toURI());
        } catch (Exception e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /**
     * Android plays the app's raw sounds; Robolectric's MediaPlayer creates a player only for a
     * source it has media info for (else MediaPlayer.create gives null). HostSounds calls this
     * before every test.
     */
    public static void provideSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Android delivers broadcasts to the receivers the app's manifest declares; Robolectric reads
     * them and their filters into the package manager but delivers only to registered receivers.
     * Registers each manifest receiver for its filters, as the system would deliver to it.
     */
    public static void registerManifestReceivers() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            for (ActivityInfo receiver : context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                for (IntentFilter filter : shadowOf(context.getPackageManager())
                        .getIntentFiltersForReceiver(new ComponentName(context, receiver.name))) {
                    context.registerReceiver((BroadcastReceiver) Class.forName(receiver.name)
                            .getDeclaredConstructor().newInstance(), filter);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs another app with a home screen activity PKG/CLS, as a launcher app would be. */
    public static void installHomeApp(String pkg, String cls) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(pm).installPackage(info);
        ComponentName component = new ComponentName(pkg, cls);
        shadowOf(pm).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }

    /** Runs the main looper until the condition holds; fails after timeoutMillis. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
