/*
 * Reacts to Bluetooth adapter state broadcasts while protection is active. When the Bluetooth item
 * is in the locked list, a turning-off or turning-on step is reversed through the default adapter,
 * and VerifyActivity opens to verify the requested change. verifyStarted and lastVerifyCase record
 * the pending request, so later steps in the same direction keep being reversed. stateLocked,
 * which this class only clears when the adapter reaches on or off, also blocks a new request. The
 * flags are read by AutoSyncReceiver, and the checks on WiFiReceiver and AutoSyncReceiver prevent
 * a second VerifyActivity.
 */
package com.evbefen.fyio.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;

public class BluetoothReceiver extends BroadcastReceiver {

	public static boolean verifyStarted = false;
	public static boolean stateLocked = false;
	public static VerifyPurpose lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 when the extra is missing; it matches no case, so nothing happens.
		final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
		
		System.out.println("isStartVerifyActivity: " + verifyStarted);

		if (LockServiceHelper.isServiceRunning(context) == false || UserProfileStore.exists(context) == false || DeviceManager.isProtectionEnabled(context) == false)
			return;

		switch (state) {
		case 13:
			System.out.println("STATE TURNING OFF");
			Log.d("fyio", "STATE TURNING OFF");
			// A new request starts only when none is pending and stateLocked is clear.
			if (!verifyStarted && !stateLocked) {
				if (FileUtils.readLockedPackageNames(context)
						.contains(context.getResources().getString(StringResources.bluetooth_package))) {
					verifyStarted = true;
					// Re-enables the adapter while it is still turning off, so Bluetooth stays on
					// until the disable request is verified.
					BluetoothAdapter.getDefaultAdapter().enable();
					Log.d("fyio", "enable()");
					// The launch is skipped while a Wi-Fi or auto-sync request is open, but
					// lastVerifyCase is still set, so the reversal keeps working.
					if (!WiFiReceiver.isStartVerifyActivity && AutoSyncReceiver.autoSyncHandled == false) {
						if (VerifyActivity.running)
							VerifyActivity.suppressBluetoothRestore = true;

						Intent iLock = new Intent(context, VerifyActivity.class);
						iLock.putExtra("key_string_action", 
								context.getResources().getString(StringResources.txt_action_disable_bluetooth));
						iLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						iLock.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_DISABLE_BLUETOOTH.getCode());
						context.startActivity(iLock);
					}
					lastVerifyCase = VerifyPurpose.VERIFY_TO_DISABLE_BLUETOOTH;
				}
			} else {
				// Reverses only for its own pending disable request; a pending enable request is
				// not touched here.
				if (verifyStarted && lastVerifyCase.equals(VerifyPurpose.VERIFY_TO_DISABLE_BLUETOOTH))
					BluetoothAdapter.getDefaultAdapter().enable();
			}
			break;
		case 12:
			System.out.println("STATE ON");
			Log.d("fyio", "STATE ON");
			// Reaching on clears stateLocked; verifyStarted is left as it is.
			stateLocked = false;
			break;
		case 11:
			System.out.println("STATE TURNING ON");
			Log.d("fyio", "STATE TURNING ON");
			if (!verifyStarted && !stateLocked) {
				if (FileUtils.readLockedPackageNames(context)
						.contains(context.getResources().getString(StringResources.bluetooth_package))) {
					verifyStarted = true;
					// Mirror of the turning-off case: the adapter is disabled again until the
					// enable request is verified.
					BluetoothAdapter.getDefaultAdapter().disable();
					Log.d("fyio", "disable()");
					if (!WiFiReceiver.isStartVerifyActivity && AutoSyncReceiver.autoSyncHandled == false) {
						if (VerifyActivity.running)
							VerifyActivity.suppressBluetoothRestore = true;

						Intent iLock = new Intent(context, VerifyActivity.class);
						iLock.putExtra("key_string_action", 
								context.getResources().getString(StringResources.txt_action_enable_bluetooth));
						iLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						iLock.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_ENABLE_BLUETOOTH.getCode());
						context.startActivity(iLock);
					}
					lastVerifyCase = VerifyPurpose.VERIFY_TO_ENABLE_BLUETOOTH;
				}
			} else {
				// Keeps Bluetooth off on each later attempt while the enable request is pending.
				if (verifyStarted && lastVerifyCase.equals(VerifyPurpose.VERIFY_TO_ENABLE_BLUETOOTH))
					BluetoothAdapter.getDefaultAdapter().disable();
			}
			break;
		case 10:
			System.out.println("STATE OFF");
			Log.d("fyio", "STATE OFF");
			stateLocked = false;
			break;
		}
	}
}
