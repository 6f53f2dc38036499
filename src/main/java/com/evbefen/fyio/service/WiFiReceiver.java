package com.evbefen.fyio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import java.util.List;

import com.evbefen.fyio.DeviceManager;
import com.evbefen.fyio.StringResources;
import com.evbefen.fyio.irilockapp.ui.VerifyActivity;
import com.evbefen.fyio.irilockapp.ui.VerifyPurpose;
import com.evbefen.fyio.support.FileUtils;
import com.evbefen.fyio.userprofile.UserProfileStore;

public class WiFiReceiver extends BroadcastReceiver {

	public static boolean isStartVerifyActivity = false;
	public static boolean isVerifyOk = false;
	public static VerifyPurpose lastVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP;
	public static int stateChangeCount = 0;
	public static VerifyPurpose currentVerifyCase = VerifyPurpose.VERIFY_TO_OPEN_APP; 

	@Override
	public void onReceive(Context context, Intent intent) {

		int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_UNKNOWN);
		System.out.println("EXTRA_WIFI_STATE: " + wifiState);
		System.out.println("isStartVerifyActivity: " + isStartVerifyActivity); 
		System.out.println("isVerifyOk: " + isVerifyOk); 
		
		if (LockServiceHelper.isServiceRunning(context)
				&& UserProfileStore.exists(context) && DeviceManager.isProtectionEnabled(context)) {
			switch (wifiState) {

			case WifiManager.WIFI_STATE_DISABLING: {
				System.out.println("WIFI STATE DISABLING");
				break;
			}
			case WifiManager.WIFI_STATE_DISABLED: {
				if (!currentVerifyCase.equals(VerifyPurpose.VERIFY_TO_DISABLE_WIFI)) {
					currentVerifyCase = VerifyPurpose.VERIFY_TO_DISABLE_WIFI;
					stateChangeCount++;
					
					System.out.println("WIFI STATE DISABLED");
				
					if (!isStartVerifyActivity && !isVerifyOk) {
						    
							List<String> lockedPackageNames = FileUtils.readLockedPackageNames(context);
							String lockPackageName = context.getResources().getString(StringResources.wifi_package);
					        if (lockedPackageNames.contains(lockPackageName)) {
			                    isStartVerifyActivity = true;
			                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	                            wifiManager.setWifiEnabled(true);
	                            if (!(BluetoothReceiver.verifyStarted || AutoSyncReceiver.autoSyncHandled)) {
	                                if (VerifyActivity.running) {
	                                	VerifyActivity.suppressWifiRestore = true;
	                                }    
								
	                            Intent verifyIntent = new Intent(context, VerifyActivity.class);
								String wifiActionString = context.getResources().getString(StringResources.txt_action_disable_wifi);
								verifyIntent.putExtra("key_string_action", wifiActionString);
								
								verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								verifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
								verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_DISABLE_WIFI.getCode());
								context.startActivity(verifyIntent);
	                            }
								lastVerifyCase = VerifyPurpose.VERIFY_TO_DISABLE_WIFI;
					        }
					} 
					else if (isStartVerifyActivity && lastVerifyCase.equals(VerifyPurpose.VERIFY_TO_DISABLE_WIFI)) {
						WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 

						wifiManager.setWifiEnabled(true);
					}
					else if (!isStartVerifyActivity && isVerifyOk) {
						isVerifyOk = false;
						System.out.println("set isVerifyOk is false");
					}
				}
					break;
				}
			case WifiManager.WIFI_STATE_ENABLING: {
				System.out.println("WIFI STATE ENABLING");
				break;
			}
			case WifiManager.WIFI_STATE_ENABLED: {
				if (!currentVerifyCase.equals(VerifyPurpose.VERIFY_TO_ENABLE_WIFI)) 
				{
					currentVerifyCase = VerifyPurpose.VERIFY_TO_ENABLE_WIFI;
					stateChangeCount++;
				
				System.out.println("WIFI STATE ENABLED");
				if (!isStartVerifyActivity && !isVerifyOk) {
					List<String> lockedPackageNames = FileUtils.readLockedPackageNames(context);
					String lockPackageName = context.getResources().getString(StringResources.wifi_package);
				    if (lockedPackageNames.contains(lockPackageName)) {
	                    isStartVerifyActivity = true;
	                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
	                    wifiManager.setWifiEnabled(false);
	                    if (!(BluetoothReceiver.verifyStarted || AutoSyncReceiver.autoSyncHandled)) {
	                        if (VerifyActivity.running) {
	                        	VerifyActivity.suppressWifiRestore = true;
	                        }    
							Intent verifyIntent = new Intent(context, VerifyActivity.class);
							String wifiActionString = context.getResources().getString(StringResources.txt_action_enable_wifi);
			    			verifyIntent.putExtra("key_string_action", wifiActionString);
			    			verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    			verifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    			verifyIntent.putExtra("EXTRA_VERIFY_CASE", VerifyPurpose.VERIFY_TO_ENABLE_WIFI.getCode());
							context.startActivity(verifyIntent);
	                    }
						lastVerifyCase = VerifyPurpose.VERIFY_TO_ENABLE_WIFI;
					}
				}
				
				else if (isStartVerifyActivity && lastVerifyCase.equals(VerifyPurpose.VERIFY_TO_ENABLE_WIFI)) {
					WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

					wifiManager.setWifiEnabled(false);
				}
				else if (!isStartVerifyActivity && isVerifyOk) {
					isVerifyOk = false;
					System.out.println("set isVerifyOk is false");
 				}
			}
				break;
			} case WifiManager.WIFI_STATE_UNKNOWN: {
				System.out.println("WIFI STATE UNKNOWN");
				break;
			}
			}
		}
	}
}
