/*
 * Handles each foreground-activity change reported through onTopActivityChanged. For each change
 * it decides whether to show VerifyActivity to unlock the device, show it to open a locked app, or
 * only record what is in front. It reads and updates the LockStateManager singleton (current
 * package, current activity, unlocked set) and static flags on VerifyActivity:
 * deviceUnlockPending, paused, retryFlag and alertDialog. Nothing happens until a user profile
 * exists. The pending device unlock is tested before any app-lock rule, so while it is pending no
 * app prompt is raised.
 */
package com.evbefen.fyio.service;

import android.content.Intent;
import android.os.Build;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;

class AppLaunchMonitor extends AppChangeListener {

    /**
     * Supplies the context for every lock-state lookup and is the object that starts
     * VerifyActivity and collapses the status bar.
     */
    final IriLockServiceLite service;

    AppLaunchMonitor(IriLockServiceLite service) {
        super();
        this.service = service;
    }

    @Override
    public void onTopActivityChanged(String packageName, String componentName) {
        if (UserProfileStore.exists(service.getApplicationContext())) {
            // On API 16 and below, while device lock is enabled and an unlock is pending, every
            // activity change only collapses the status bar, and the branches below are not
            // reached.
            if (LockStateManager.isDeviceLockEnabled(service.getApplicationContext()) && VerifyActivity.deviceUnlockPending && Build.VERSION.SDK_INT <= 16) {
                service.collapseStatusBar();
            } else if (((Build.VERSION.SDK_INT > 20) ? (!componentName.equals("com.evbefen.fyio.lite") && !componentName.equals("com.evbefen.fyio.pro")) : !componentName.equals("com.evbefen.fyio.irilockapp.ui.VerifyActivity")) && !(VerifyActivity.deviceUnlockPending && VerifyActivity.paused)) {
                // While a device unlock is pending, any other activity coming up relaunches the
                // unlock screen instead of applying app-lock rules.
                if (LockStateManager.isDeviceLockEnabled(service.getApplicationContext()) && VerifyActivity.deviceUnlockPending) {
                    if (Build.VERSION.SDK_INT <= 16) {
                        // On these old API levels the screen is relaunched only if no retry is
                        // under way and no alert dialog is showing; otherwise only the status bar
                        // is collapsed.
                        if (!VerifyActivity.retryFlag && VerifyActivity.alertDialog == null) {
                            Intent unlockIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
                            unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The package and activity extras are empty because no app is being
                            // verified, only the device.
                            unlockIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
                            unlockIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
                            unlockIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
                            unlockIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_unlock_device));

                            // Starting an activity from the application context, which is not an
                            // Activity, is why FLAG_ACTIVITY_NEW_TASK is added above.
                            service.getApplicationContext().startActivity(unlockIntent);
                        } else {
                            service.collapseStatusBar();
                        }

                    } else {
                        // Newer API levels ignore alertDialog and relaunch whenever no retry is
                        // under way.
                        if (!VerifyActivity.retryFlag) {
                            Intent unlockIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
                            unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            unlockIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
                            unlockIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
                            unlockIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
                            unlockIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_unlock_device));
                            service.getApplicationContext().startActivity(unlockIntent);

                        } else {
                            service.collapseStatusBar();
                        }

                    }

                } else if (!FileUtils.equalsNullSafe(componentName, "com.android.systemui.usb.UsbPermissionActivity") && !FileUtils.equalsNullSafe(componentName, "com.android.systemui.usb.UsbConfirmActivity") && !FileUtils.equalsNullSafe(componentName, "com.android.systemui.usb.UsbResolverActivity") && !FileUtils.equalsNullSafe(componentName, "com.evbefen.fyio.gettingstarted.InstructionActivity") && !FileUtils.equalsNullSafe(componentName, "com.evbefen.fyio.gettingstarted.PracticesActivity")) {
                    // After screen off ScreenStateReceiver2 sets the current package to "", so the
                    // first app seen afterwards always takes this branch.
                    if (!LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage().equals(packageName)) {  // a different app came to the foreground

                        // Because && binds tighter than ||, this block is skipped in exactly one
                        // case: the previous package is one of the two iritracker identifiers and
                        // the new component is com.android.settings.DeviceAdminAdd. For example,
                        // previous "com.evbefen.iritracker.pro" plus DeviceAdminAdd makes both
                        // sides false, so the current package and unlocked state stay unchanged.
                        if (!"com.evbefen.iritracker.lite".equals(LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage()) && !"com.evbefen.iritracker.pro".equals(LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage()) || !"com.android.settings.DeviceAdminAdd".equals(componentName)) {
                            // Leaving an app drops its unlock, so returning later asks again. This
                            // call must come before setCurrentPackage, since it reads the old
                            // current package.
                            LockStateManager.getInstance(service.getApplicationContext()).removeUnlocked(LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage());
                            LockStateManager.getInstance(service.getApplicationContext()).setCurrentPackage(packageName);

                            // No prompt if either this activity or its whole package is already in
                            // the unlocked set.
                            if (!LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(componentName) && !LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(packageName)) {
                                if (LockStateManager.getInstance(service.getApplicationContext()).isLocked(packageName) || LockStateManager.getInstance(service.getApplicationContext()).isWhitelisted(componentName)) {   //if the app has been locked by user or it is in whitelist apps
                                    // A prompt is raised only when app lock is globally on, or
                                    // when the component is in the default whitelist, which
                                    // applies even with app lock off.
                                    if (DeviceManager.isAppLockEnabled(service.getApplicationContext()) || LockStateManager.getDefaultWhitelist().contains(componentName)) {
                                        // For these two packages, the thread that delivered the
                                        // callback sleeps one second before the prompt; if
                                        // interrupted, the trace is printed and the prompt still
                                        // launches.
                                        if (packageName.equals("com.android.chrome") || packageName.equals("com.android.vending")) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The activity is recorded before the prompt, so later
                                        // callbacks for the same app take the same-app branches
                                        // below.
                                        LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(componentName);
                                        Intent verifyIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
                                        verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_OPEN_APP.getCode());
                                        verifyIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", packageName);
                                        verifyIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", componentName);

                                        verifyIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_start_app));
                                        service.getApplicationContext().startActivity(verifyIntent);
                                    } else {
                                        LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(componentName); //monitor the current activity
                                    }
                                }
                            }
                        }
                    } else if (!LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(packageName) && LockStateManager.getInstance(service.getApplicationContext()).isLocked(packageName)) { //same app is still in front, it is locked by user and not unlocked yet
                        if (DeviceManager.isAppLockEnabled(service.getApplicationContext()) || LockStateManager.getDefaultWhitelist().contains(componentName)) {
                            LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(componentName);
                            Intent verifyIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
                            verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_OPEN_APP.getCode());
                            verifyIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", packageName);
                            verifyIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", componentName);

                            verifyIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_start_app));
                            service.getApplicationContext().startActivity(verifyIntent);
                        } else {
                            LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(componentName);
                        }
                    } else {   //same app is still in front, but the activity may be changed within the same app
                        // When the activity changes inside the same app, the previous activity's
                        // unlock is removed and the new one recorded. For example, A then B in one
                        // package gives removeUnlocked(A) and current activity B; getting-started
                        // screens are never recorded here.
                        if (!componentName.equals(LockStateManager.getInstance(service.getApplicationContext()).getCurrentActivity()) && !FileUtils.equalsNullSafe(componentName, "com.evbefen.fyio.gettingstarted.InstructionActivity") && !FileUtils.equalsNullSafe(componentName, "com.evbefen.fyio.gettingstarted.PracticesActivity")) {
                            LockStateManager.getInstance(service.getApplicationContext()).removeUnlocked(LockStateManager.getInstance(service.getApplicationContext()).getCurrentActivity());
                            LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(componentName);
                        }

                        // Within the same app, only whitelisted activities are prompted for here;
                        // a locked package is handled by the branch above.
                        if (!LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(componentName)) {
                            if (LockStateManager.getInstance(service.getApplicationContext()).isWhitelisted(componentName)) {   //if it is in whitelist apps

                                if (DeviceManager.isAppLockEnabled(service.getApplicationContext()) || LockStateManager.getDefaultWhitelist().contains(componentName)) {

                                    LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(componentName);

                                    Intent verifyIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
                                    verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_OPEN_APP.getCode());
                                    verifyIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", packageName);
                                    verifyIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", componentName);

                                    verifyIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_start_app));
                                    service.getApplicationContext().startActivity(verifyIntent);
                                } else {
                                    LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(componentName);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
