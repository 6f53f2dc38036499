/*
 * On each broadcast, and only while protection is active, waits two seconds and then checks
 * whether any sync is running. If the auto-sync item is in the locked list, it sets master
 * auto-sync to the opposite of what it saw and opens VerifyActivity, so the change has to be
 * verified. The public static flags are shared with BluetoothReceiver, WiFiReceiver and
 * VerifyActivity. autoSyncHandled marks a request in progress and lastVerifyCase remembers its
 * direction. The other receivers' flags keep a second VerifyActivity from opening.
 */
package com.evbefen.fyio.service;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncInfo;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;

import java.util.List;

public class AutoSyncReceiver extends BroadcastReceiver {

	/**
	 * Direction of the pending request; while it holds, later broadcasts keep forcing master sync
	 * back.
	 */
	public static VerifyPurpose lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
	public static boolean pendingCheck = false;
	public static boolean autoSyncHandled = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Acts only while the lock service runs, a profile exists and DeviceManager.isProtectionEnabled
		// is true.
		if (LockServiceHelper.isServiceRunning(context) == false || UserProfileStore.exists(context) == false || DeviceManager.isProtectionEnabled(context) == false)
			return;

		try {
			// Blocks the receiving thread for two seconds before the sync list is read.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// A non-empty list is handled as auto-sync switched on, an empty list as switched off.
		List<SyncInfo> syncList = ContentResolver.getCurrentSyncs();
		System.out.println("size: " + syncList.size());
		
		if (syncList.size() > 0) {
			// Only the first change starts a request; once autoSyncHandled or pendingCheck is set,
			// this branch is skipped.
			if (!autoSyncHandled && !pendingCheck) {
				if (FileUtils.readLockedPackageNames(context).contains(context.getResources().getString(StringResources.autosync_package))) {
					autoSyncHandled = true;
					pendingCheck = false;

					// Master sync stays off until the user verifies the enable request.
					ContentResolver.setMasterSyncAutomatically(false);
					// No activity is launched while a Wi-Fi or Bluetooth request is open, but
					// lastVerifyCase is still set below, so the setting keeps being forced.
					if (!WiFiReceiver.isStartVerifyActivity && !BluetoothReceiver.verifyStarted) {
						if (VerifyActivity.running)
							VerifyActivity.suppressAutoSyncRestore = true;

						Intent iLock = new Intent(context, VerifyActivity.class);
						iLock.putExtra("key_string_action", 
								context.getResources().getString(StringResources.txt_action_enable_auto_sync));
						iLock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						iLock.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_ENABLE_AUTO_SYNC.getCode());
						context.startActivity(iLock);
					}
					lastVerifyCase = VerifyPurpose.VERIFY_TO_ENABLE_AUTO_SYNC;
					System.out.println("start Verify: " + lastVerifyCase.toString());
				}
			} else if (lastVerifyCase.equals(VerifyPurpose.VERIFY_TO_ENABLE_AUTO_SYNC)) {
				ContentResolver.setMasterSyncAutomatically(false);
				System.out.println(lastVerifyCase.toString());
			} else if (!autoSyncHandled && pendingCheck) {
				pendingCheck = false;
			}

		} else if (syncList.size() == 0) {
			if (!autoSyncHandled && !pendingCheck) {
				if (FileUtils.readLockedPackageNames(context).contains(context.getResources().getString(StringResources.autosync_package))) {
					autoSyncHandled = true;
					pendingCheck = false;

					// Mirror case: with no syncs running, master sync is switched back on and the
					// user must verify turning it off.
					ContentResolver.setMasterSyncAutomatically(true);
					if (!WiFiReceiver.isStartVerifyActivity && !BluetoothReceiver.verifyStarted) {
						if (VerifyActivity.running)
							VerifyActivity.suppressAutoSyncRestore = true;

						Intent iLock = new Intent(context, VerifyActivity.class);
						iLock.putExtra("key_string_action", 
								context.getResources().getString(StringResources.txt_action_disable_auto_sync));
						iLock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						iLock.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_DISABLE_AUTO_SYNC.getCode());
						context.startActivity(iLock);
					}
					
					lastVerifyCase = VerifyPurpose.VERIFY_TO_DISABLE_AUTO_SYNC;
					System.out.println("start Verify: " + lastVerifyCase.toString());
				}
			} else if (lastVerifyCase.equals(VerifyPurpose.VERIFY_TO_DISABLE_AUTO_SYNC)) {
				ContentResolver.setMasterSyncAutomatically(true);
				System.out.println(lastVerifyCase.toString());
			} else if (!autoSyncHandled && pendingCheck) {
				pendingCheck = false;
			}

		}
	}

}
