/*
 * Decides, each time the foreground app or activity changes, whether to show the verification
 * screen, collapse the status bar or just record the new position. onTopActivityChanged reads the
 * static flags of VerifyActivity and the shared LockStateManager instance, and updates its current
 * package, current activity and unlocked entries as the user moves between apps. Device unlock
 * comes first: while it is pending, an app change can only relaunch the device-unlock screen or
 * collapse the status bar. Otherwise a change of package revokes the previous package's unlock and
 * prompts if the new one is locked, and a change of activity within the same package revokes the
 * previous activity's unlock.
 */
package com.evbefen.fyio.service;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;

/**
 * Receives top-activity changes through AppChangeListener and acts on them through the owning
 * LockService, which supplies the context, the string resources and the status-bar collapse.
 */
class AppChangeHandler extends AppChangeListener {
	final LockService service;
	
	AppChangeHandler(LockService s) {
		service = s;
	}
	
	@Override
	public void onTopActivityChanged(String packageName, String className) {
		// Nothing is locked until a user profile exists, so events are dropped here before any
		// state changes.
		if(!UserProfileStore.exists(service.getApplicationContext())) {
			return;
		}
		// On API level 16 or below, while device lock is on and its unlock is pending, an app
		// change only collapses the status bar and never reaches the checks below.
		if (LockStateManager.isDeviceLockEnabled(service.getApplicationContext()) && VerifyActivity.deviceUnlockPending && Build.VERSION.SDK_INT <= 16) {
			service.collapseStatusBar();
		} else {
			// the app's own verification screen is ignored
			if (Build.VERSION.SDK_INT > 20 ? (className.equals("com.evbefen.fyio.pro")
					|| className.equals("com.evbefen.fyio.lite")) : className.equals("com.evbefen.fyio.irilockapp.ui.VerifyActivity")) {
				return;
			}
			
			// A pending device unlock whose screen is paused is left alone, so no new unlock
			// screen is started on top of it.
			if (VerifyActivity.deviceUnlockPending && VerifyActivity.paused) {
				return;
			}
			
			// While the device awaits unlock, leaving the unlock screen starts it again, unless
			// retryFlag is set, in which case the status bar is collapsed instead.
			if (LockStateManager.isDeviceLockEnabled(service.getApplicationContext()) && VerifyActivity.deviceUnlockPending) {
				if (Build.VERSION.SDK_INT <= 16) {
					if (!VerifyActivity.retryFlag && VerifyActivity.alertDialog == null) {
						Log.d("<= 4.1 ++++++++++++++", "VerifyActivity.currentDialog == null");
	                    Intent verifyIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
	            		verifyIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_unlock_device));
	            		verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            		verifyIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
	            		verifyIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
	            		verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
	            		service.getApplicationContext().startActivity(verifyIntent);
		    		} else {
		    			service.collapseStatusBar();
		    		}
				} else {
					if (!VerifyActivity.retryFlag) {
						Intent verifyIntent = new Intent(service.getBaseContext(), VerifyActivity.class);
	            		verifyIntent.putExtra("key_string_action", service.getString(StringResources.txt_action_unlock_device));
	            		verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            		// No app is being verified in a device unlock, so the package and activity
	            		// extras are empty strings.
	            		verifyIntent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", "");
	            		verifyIntent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", "");
	            		verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_UNLOCK_DEVICE.getCode());
	            		service.getApplicationContext().startActivity(verifyIntent);
		    		} else {
		    			service.collapseStatusBar();
		    		}
				}
			} else {
				if (FileUtils.equalsNullSafe(className, "com.android.systemui.usb.UsbPermissionActivity") ||
						FileUtils.equalsNullSafe(className, "com.android.systemui.usb.UsbConfirmActivity") ||
						FileUtils.equalsNullSafe(className, "com.android.systemui.usb.UsbResolverActivity") ||
						FileUtils.equalsNullSafe(className, "com.evbefen.fyio.gettingstarted.InstructionActivity") ||
						FileUtils.equalsNullSafe(className, "com.evbefen.fyio.gettingstarted.PracticesActivity")) {
					// USB dialogs and getting-started screens are never locked
				} else {
					// A package different from the one last recorded counts as an app switch; the
					// same package falls through to the activity-level checks further down.
					if(!LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage().equals(packageName)) {
						// The switch is skipped only when the recorded package is one of the two
						// listed tracker packages and the new class is DeviceAdminAdd, so opening
						// the device-admin screen from those apps leaves their recorded state
						// unchanged.
						if (!("com.evbefen.iritracker.lite".equals(LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage()) 
									|| "com.evbefen.iritracker.pro".equals(LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage())) || !"com.android.settings.DeviceAdminAdd".equals(className)) {
					    	// Leaving an app revokes its unlock, so returning to it later prompts
					    	// again; this must run before setCurrentPackage, while
					    	// getCurrentPackage still returns the old package.
					    	LockStateManager.getInstance(service.getApplicationContext()).removeUnlocked(LockStateManager.getInstance(service.getApplicationContext()).getCurrentPackage());
			                LockStateManager.getInstance(service.getApplicationContext()).setCurrentPackage(packageName);
			                
			                // The unlocked list is checked under both the class and the package
			                // name, because this handler removes entries of both kinds.
			                if (!LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(className) && !LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(packageName)) {
				                // A prompt is considered when the package is locked or the class
				                // is whitelisted; with the default whitelist this means
				                // DeviceAdminAdd prompts even when its package is not locked.
				                if (!LockStateManager.getInstance(service.getApplicationContext()).isLocked(packageName) && !LockStateManager.getInstance(service.getApplicationContext()).isWhitelisted(className)) {
				                	// neither locked nor whitelisted
				                } else if ((DeviceManager.isAppLockEnabled(service.getApplicationContext()) || LockStateManager.getDefaultWhitelist().contains(className))) {
				                	// For these two packages the calling thread is blocked for one
				                	// second before the verification screen is started.
				                	if (packageName.equals("com.android.chrome") || packageName.equals("com.android.vending")) {
			                    		try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
			                    	}
			                    	// The activity is recorded before launching so that the
			                    	// same-package branch can later tell whether the user moved to
			                    	// another activity.
			                    	LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(className);
			                    	Log.d("+++++++++++++++++ 1", "ondetecion: 3");
			                        Intent intent = new Intent(service.getBaseContext(), VerifyActivity.class);
			                        intent.putExtra("key_string_action", service.getString(StringResources.txt_action_start_app));
			                		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			                		intent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_OPEN_APP.getCode());
			                		intent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", packageName);
			                		intent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", className);
			                		service.getApplicationContext().startActivity(intent);
				                } else {
				                	// With app lock disabled and the class outside the default
				                	// whitelist, no prompt is shown, but the activity is still
				                	// recorded.
				                	LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(className);
				                }
			                }
						}
		            } else {
	                	// Within the same package, a locked package that is not unlocked prompts
	                	// on each activity event, so every event for it starts the verification
	                	// screen again.
	                	if (!LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(packageName) && LockStateManager.getInstance(service.getApplicationContext()).isLocked(packageName)) {
		                	if ((DeviceManager.isAppLockEnabled(service.getApplicationContext()) || LockStateManager.getDefaultWhitelist().contains(className))) {
		                		LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(className);
	                    		Log.d("+++++++++++++++++ 1", "ondetecion: 4");
	                            Intent intent = new Intent(service.getBaseContext(), VerifyActivity.class);
	                            intent.putExtra("key_string_action", service.getString(StringResources.txt_action_start_app));
	                    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    		intent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_OPEN_APP.getCode());
	                    		intent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", packageName);
	                    		intent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", className);
	                    		service.getApplicationContext().startActivity(intent);
		                	} else {
		                		LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(className);
		                	}
		                } else {
		                	// Moving to another activity of the same app revokes the previous
		                	// activity's unlock; repeated events for the current activity and the
		                	// getting-started screens leave the record as it is.
		                	if (className.equals(LockStateManager.getInstance(service.getApplicationContext()).getCurrentActivity())
		                			|| FileUtils.equalsNullSafe(className, "com.evbefen.fyio.gettingstarted.InstructionActivity") ||
		    						FileUtils.equalsNullSafe(className, "com.evbefen.fyio.gettingstarted.PracticesActivity")) {
			                	// activity unchanged or a getting-started screen
		                	} else {
		                		LockStateManager.getInstance(service.getApplicationContext()).removeUnlocked(LockStateManager.getInstance(service.getApplicationContext()).getCurrentActivity());
				                LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(className);
		                	}
		                	// Activity-level locking applies only to whitelisted classes, so
		                	// inside an unlocked app the device-admin screen still needs its own
		                	// verification.
		                	if (!LockStateManager.getInstance(service.getApplicationContext()).isUnlocked(className) && LockStateManager.getInstance(service.getApplicationContext()).isWhitelisted(className)) {
			                	if ((DeviceManager.isAppLockEnabled(service.getApplicationContext()) || LockStateManager.getDefaultWhitelist().contains(className))) {
			                		LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(className);
			                    	Log.d("+++++++++++++++++ 1", "ondetecion: 5");
		                            Intent intent = new Intent(service.getBaseContext(), VerifyActivity.class);
		                            intent.putExtra("key_string_action", service.getString(StringResources.txt_action_start_app));
		                    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                    		intent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_OPEN_APP.getCode());
		                    		intent.putExtra("EXTRA_VERIFYING_APP_PACKAGE_NAME", packageName);
		                    		intent.putExtra("EXTRA_VERIFYING_APP_ACTIVITY", className);
		                    		service.getApplicationContext().startActivity(intent);
			                	} else {
			                		LockStateManager.getInstance(service.getApplicationContext()).setCurrentActivity(className);
			                	}
		                	}
		                }
		            }
				}
			}
    	}
	}

}
