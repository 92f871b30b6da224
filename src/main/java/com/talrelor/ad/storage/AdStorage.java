package com.talrelor.ad.storage;

import android.os.Environment;

import java.io.File;

/**
 * Paths and service actions shared by the offer page, its JS bridge and the floating icon.
 */
public final class AdStorage {

	public static final String ACTION_START = "com.talrelor.ad.floating.ACTION_START";
	public static final String ACTION_STOP = "com.talrelor.ad.floating.ACTION_STOP";

	// Set by the JS bridge before the camera runs, read back when its result arrives.
	public static String captureImagePath = "";
	// Folder the JS bridge's downloads are saved in.
	public static String downloadDir = getStoragePath() + File.separator + "OTOSDK";

	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
