package com.evbefen.fyio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evbefen.fyio.ViewIds;
import com.evbefen.fyio.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does and shows what it shows: FYIOLauncher from the launcher intent,
 * with the iris camera attached and an eye in view. Prints the texts of each screen and dialog
 * and saves a PNG of each under target/screens/. The normal test run skips it (pom.xml);
 * run it with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final List<Dialog> seen = new ArrayList<>();
    private int screens = 0;

    @Test
    public void start() throws Exception {
        // The host's part: the camera on USB, permission granted, an eye in front of it.
        Host.attachCamera();
        Host.showEye("eye_a");

        // The launcher's part: resolve MAIN/LAUNCHER for the package and start what it names.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        System.out.println("launcher intent -> " + info.name + " (" + target + ")");
        Activity launcher = Robolectric.buildActivity(
                Class.forName(target).asSubclass(Activity.class), intent).setup().get();
        show(launcher.getClass().getSimpleName(), launcher.getWindow().getDecorView());
        showNewDialogs();

        // The user's part: accept the licence agreement; the licence check follows.
        Dialog eula = ShadowDialog.getLatestDialog();
        eula.findViewById(ViewIds.btn_accept).performClick();
        showNewDialogs();
        System.out.println("end: " + (launcher.isFinishing() ? "the launcher finished" : "the app waits on its last dialog"));
    }

    private void showNewDialogs() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !seen.contains(dialog)) {
                seen.add(dialog);
                show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
        }
    }

    private void show(String what, View root) throws Exception {
        String name = String.format("%02d-%s", ++screens, what);
        System.out.println("== " + name);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("   WebView: " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
