package com.talrelor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

// Keeps the keys every request carries.
public class AdApplication {

	static String appKey = "";
	static String appSecret = "";

	public AdApplication(String appKey, String appSecret, Activity activity) {
		AdApplication.appKey = appKey;
		AdApplication.appSecret = appSecret;
	}

	// The ad server is a setting of the manifest, never a fixed address.
	public static String serverUrl(Context ctx) {
		try {
			return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("TALRELOR_AD_SERVER");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
