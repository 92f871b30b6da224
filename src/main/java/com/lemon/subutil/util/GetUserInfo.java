package com.lemon.subutil.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

/**
 * Facts about the app and device that mark a user.
 */
public class GetUserInfo {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The Wi-Fi MAC address, or "" when the device tells none. */
	public static String getIDByMAC(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	/** The external storage path, or "" when no card is mounted. */
	public static String getSDcardPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return "";
	}
}
