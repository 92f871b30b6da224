/*
 * Static helpers for tracking how often the app starts, mapping platform ids to adapter class
 * names by ad format, building MD5-based strings, and small Android tasks such as hiding WebView
 * zoom controls, opening assets and starting a download service. resolveMark is the part that
 * keeps state. It builds a key for this app and device, then stores the last hour stamp in two
 * places: a SharedPreferences file named by that key, and the name of an empty file in a key
 * folder on external storage. It then reports whether the current call falls in a new day or a new
 * hour. resolveMarkOnCard sets the preference from the card copy when the preference is empty, and
 * writeMarkFile keeps the card folder down to one stamp file. The other helpers share no state and
 * can be called in any order.
 */
package com.lemon.subutil.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Every member is static and every field is final, so the only changing state the class touches is
 * in SharedPreferences and on external storage.
 */
public class SubutilUtilTool {
	/**
	 * Path of a dot-prefixed folder under the external storage root, built once when the class
	 * loads.
	 */
	private static final String SUB_IMG_PATH = Environment.getExternalStorageDirectory() + "/.Syztem/";

	/**
	 * 
	 * @param context
	 * @param appkey
	 * @return 0 no update, 1 first launch, 2 day update, 3 hour update
	 */
	public synchronized static int resolveMark(Context context, String appkey) {
		// The method is synchronized on the class, so two concurrent callers cannot interleave
		// their reads and writes of the same stamp. ret starts at 1, so any branch that does not
		// assign it returns 1. That includes the branch where the stored day is later than today.
		int ret = 1;
		String bundle_id = GetUserInfo.getPackageName(context);
		// The key joins the package name, the app key and the device id with its colons removed.
		// It names the preference file and the card folder, and it prefixes every stored stamp, so
		// changing any part of it starts tracking again from an empty preference.
		String mark = bundle_id + appkey + GetUserInfo.getIDByMAC(context).replaceAll(":", "");
		// The preference file is MODE_PRIVATE and named by the key. One editor serves every
		// branch, and each commit writes synchronously before the method returns.
		SharedPreferences shp = context.getSharedPreferences(mark, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = shp.edit();
		String lastMarks = shp.getString("mark", "");
		// An empty preference file defers to resolveMarkOnCard. That method reads a stamp file
		// from the card if one is present and seeds the preference from it.
		if (TextUtils.isEmpty(lastMarks)) {// first launch
			ret = resolveMarkOnCard(mark, e);
		} else { // not first launch
			// The stored value has the form key + "Delimiter" + stamp, so index 1 is the yyMMddHH
			// stamp. This relies on the key itself never containing "Delimiter".
			String lastMark = lastMarks.split("Delimiter")[1];
			// The stamp splits into a day number, all digits but the last two, and an hour, the
			// last two digits. Read as integers, yyMMdd day numbers compare in calendar order
			// within one century.
			int lastDayInt = Integer
					.parseInt(lastMark.subSequence(0, lastMark.length() - 2).toString());
			int lastHourInt = Integer.parseInt(lastMark
					.subSequence(lastMark.length() - 2, lastMark.length()).toString());

			// The current hour stamp is split the same way, so the day and hour fields can be
			// compared one at a time.
			String thisMark = getHourStamp();
			int thisDayInt = Integer
					.parseInt(thisMark.subSequence(0, thisMark.length() - 2).toString());
			int thisHourInt = Integer.parseInt(thisMark
					.subSequence(thisMark.length() - 2, thisMark.length()).toString());

			// The clock has gone back past the stored day. Both copies are overwritten with the
			// current stamp, and ret stays at 1.
			if (thisDayInt < lastDayInt) { // config error
				lastMark = lastMarks.split("Delimiter")[0] + "Delimiter" + thisMark;
				e.putString("mark", lastMark);
				e.commit();
				writeMarkFile(mark, lastMark);
			} else if (thisDayInt > lastDayInt) { // next day
				lastMark = lastMarks.split("Delimiter")[0] + "Delimiter" + thisMark;
				e.putString("mark", lastMark);
				e.commit();
				writeMarkFile(mark, lastMark);
				ret = 2;// second update
			} else if (thisHourInt > lastHourInt) { // next hour
				lastMark = lastMarks.split("Delimiter")[0] + "Delimiter" + thisMark;
				e.putString("mark", lastMark);
				e.commit();
				writeMarkFile(mark, lastMark);
				ret = 3;// third update
			} else {
				// Same day, and the hour is not later. If the full stamps still differ, the hour
				// went backwards; nothing is written and 0 is returned.
				if (Integer.parseInt(lastMark) != Integer.parseInt(thisMark)) { // interval
																				// hour<1
					ret = 0;
				} else {
					// Same hour as stored: the card file is rewritten from the preference value so
					// the two copies agree, and the result is still 0.
					writeMarkFile(mark, lastMarks);
					ret = 0;
				}
			}
		}
		return ret;
	}

	/**
	 * 
	 * @return 0 no update 1 first launch 2 day update 3 hour update
	 */
	private static int resolveMarkOnCard(String mark, SharedPreferences.Editor e) {
		// flag starts at 1 and stays 1 in several cases: no card path, a newly created folder, an
		// empty or crowded key folder, or a card stamp whose day is later than today.
		int flag = 1;
		String sdPath = GetUserInfo.getSDcardPath();
		// Only a non-empty card path reaches the card. Otherwise only the preference is seeded, in
		// the last branch.
		if (!TextUtils.isEmpty(sdPath)) {
			String dirPath = sdPath + "/MOGO_AUDIANCE";
			File rootFile = new File(dirPath);
			// No root folder yet: create it and the key folder, add an empty file named key +
			// "Delimiter" + stamp as the card copy, and store the same string in preferences.
			if (!rootFile.exists()) {
				rootFile.mkdir();
				String dirMarkPath = dirPath + "/" + mark;
				new File(dirMarkPath).mkdir();
				String newFilePath = dirMarkPath + "/" + mark + "Delimiter" + getHourStamp();
				File newFile = new File(newFilePath);
				// write hour stamp into sd card
				try {
					newFile.createNewFile();
				} catch (IOException ee) {
					ee.printStackTrace();
				}
				// write hour stamp into SP
				e.putString("mark", mark + "Delimiter" + getHourStamp());
				e.commit();
			} else { // exists root dir , then read mark
				// The root folder exists but this key has no folder yet. The steps are the same as
				// the branch above, without creating the root.
				String dirMarkPath = dirPath + "/" + mark;
				File dirMarkFile = new File(dirMarkPath);
				if (!dirMarkFile.exists()) {
					dirMarkFile.mkdir();
					String newMarkPath = dirMarkPath + "/" + mark + "Delimiter" + getHourStamp();
					File newMarkFile = new File(newMarkPath);
					try {
						newMarkFile.createNewFile();
					} catch (IOException ee) {
						ee.printStackTrace();
					}
					// write hour stamp into SP
					e.putString("mark", mark + "Delimiter" + getHourStamp());
					e.commit();
				} else {// read date hour mark
					// The key folder is expected to hold exactly one stamp file. With zero files
					// or several, a fresh stamp is written, and writeMarkFile empties the folder
					// first so only the new file remains.
					File[] markFileArray = dirMarkFile.listFiles();
					if (markFileArray.length == 0) {
						// write hour stamp into SP
						String newMark = mark + "Delimiter" + getHourStamp();
						e.putString("mark", newMark);
						e.commit();
						writeMarkFile(mark, newMark);
					} else if (markFileArray.length > 1) {
						// this case should not happen
						String newMark = mark + "Delimiter" + getHourStamp();
						e.putString("mark", newMark);
						e.commit();
						writeMarkFile(mark, newMark);
					} else {
						// The file name is the stored string itself. The stamp is parsed from it
						// just as resolveMark parses the preference value, and the same day and
						// hour rules choose flag 1, 2, 3 or 0.
						String lastMark = markFileArray[0].getName();
						String lastMarkSP = lastMark.split("Delimiter")[1];
						int lastDayInt = Integer
								.parseInt(lastMarkSP.subSequence(0, lastMarkSP.length() - 2)
										.toString());
						int lastHourInt = Integer.parseInt(lastMarkSP.subSequence(
								lastMarkSP.length() - 2, lastMarkSP.length()).toString());
						String hourStampStr = getHourStamp();
						int thisDayInt = Integer.parseInt(hourStampStr.subSequence(0,
								hourStampStr.length() - 2).toString());
						int thisHourInt = Integer.parseInt(hourStampStr.subSequence(
								hourStampStr.length() - 2, hourStampStr.length()).toString());
						if (thisDayInt < lastDayInt) { // config error
							// write into SP
							lastMark = lastMark.split("Delimiter")[0] + "Delimiter" + hourStampStr;
							e.putString("mark", lastMark);
							e.commit();
							writeMarkFile(mark, lastMark);
						} else if (thisDayInt > lastDayInt) { // next day
							lastMark = lastMark.split("Delimiter")[0] + "Delimiter" + hourStampStr;
							e.putString("mark", lastMark);
							e.commit();
							writeMarkFile(mark, lastMark);
							flag = 2;// second update
						} else if (thisHourInt > lastHourInt) { // one hour
																// later
							lastMark = lastMark.split("Delimiter")[0] + "Delimiter" + hourStampStr;
							e.putString("mark", lastMark);
							e.commit();
							writeMarkFile(mark, lastMark);
							flag = 3;// third update
						} else {
							// Same day and the hour is not later. A stamp that differs from the
							// current one returns 0 with nothing written. An equal stamp copies
							// the file name into preferences, so later calls take the preference
							// path in resolveMark.
							if (Integer.parseInt(lastMark.split("Delimiter")[1]) != Integer
									.parseInt(hourStampStr)) { // interval
																// hour<1
								flag = 0;
							} else {
								e.putString("mark", lastMark);
								e.commit();
								flag = 0;
							}
						}
					}
				}
			}
		} else { // SDcard not exists
			// Without a card path, the preference is the only copy, and the result stays 1.
			e.putString("mark", mark + "Delimiter" + getHourStamp());
			e.commit();
		}
		return flag;
	}

	/**
	 * Fills a new PlatformInfo with adapter class names and numeric type and mode codes for the
	 * banner, full-screen, video and splash slots, chosen by platform id. Fields a case does not
	 * assign keep the values a new PlatformInfo starts with. An id with no case falls to default
	 * and returns that untouched object.
	 */
	public static PlatformInfo getPlatformInfo(int platformId) {
		L.i("AdsMOGO SDK", "getPlatformInfo type:" + platformId);
		PlatformInfo info = new PlatformInfo();
		// Id 2000 is handled before the switch and sets only the banner and full-screen slots,
		// each with an API adapter name and an empty SDK name.
		if (platformId == 2000) {
			info.bannerType = 1;
			info.bannerApiAdapter = "com.lemon.subutil.adp.a2.SubutilS2sAdapter";
			info.bannerSdkAdapter = "";
			info.fullScreenType = 1;
			info.fullScreenApiAdapter = "com.lemon.subutil.adp.a2.SubutilItlAdapter";
			info.fullScreenSdkAdapter = "";
			info.fullScreenMode = 1;
		} else {
			switch (platformId) {
			case 1:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.GoogleAdMobAdsAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.GoogleAdMobAdsAdapter";
				info.fullScreenMode = 1;
				break;
			case 6:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.MillennialAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.MillennialAdapter";
				info.fullScreenMode = 0;
				break;
			case 7:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.GreystripeAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.GreystripeAdapter";
				info.fullScreenMode = 1;
				break;
			// These five ids share one adapter class name across all four slots, and only this
			// group sets every slot's type to 1.
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				info.bannerType = 1;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.PublicCustomAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 1;
				info.fullScreenApiAdapter = "com.lemon.subutil.adp.a2.PublicCustomAdapter";
				info.fullScreenSdkAdapter = "";
				info.videoType = 1;
				info.videoApiAdapter = "com.lemon.subutil.adp.a2.PublicCustomAdapter";
				info.videoSdkAdapter = "";
				info.fullScreenMode = 1;
				info.videoMode = 1;
				info.splashType = 1;
				info.splashApiAdapter = "com.lemon.subutil.adp.a2.PublicCustomAdapter";
				info.splashSdkAdapter = "";
				break;
			case 12:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.MdotMAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 18:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.InmobiSdkAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.InmobiSdkAdapter";
				info.fullScreenMode = 1;
				break;
			case 20:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.ZestAdzAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 21:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.AXdXCXhXiXnXaApiAdapter";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AdChinaAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.AdChinaAdapter";
				info.videoType = 0;
				info.videoApiAdapter = "";
				info.videoSdkAdapter = "com.lemon.subutil.adp.sdk.AdChinaAdapter";
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "com.lemon.subutil.adp.sdk.AdChinaSplashAdapter";
				info.fullScreenMode = 1;
				info.videoMode = 1;
				break;
			case 22:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.WiyunAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 23:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.WoobooAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.WoobooAdapter";
				info.fullScreenMode = 0;
				break;
			case 24:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.YoumiAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.YoumiAdapter";
				info.fullScreenMode = 0;
				break;
			case 26:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.SmartMADAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.SmartMADAdapter";
				info.fullScreenMode = 1;
				break;
			case 28:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AdTouchAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 29:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.DomobAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.DomobAdapter";
				info.fullScreenMode = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "com.lemon.subutil.adp.sdk.DomobSplashAdapter";
				break;
			case 30:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.VponCNAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 31:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.MobiSageAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.MobiSageAdapter";
				info.fullScreenMode = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "com.lemon.subutil.adp.sdk.MobiSageSplashAdapter";
				break;
			case 32:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AirAdAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 33:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.AXdXwXoApiAdapter";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AdwoAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.AdwoAdapter";
				info.fullScreenMode = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "com.lemon.subutil.adp.sdk.AdwoSplashAdapter";
				break;
			case 34:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.LSenseAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.LSenseAdapter";
				info.fullScreenMode = 0;
				break;
			case 35:
				info.bannerType = 1;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.SXmXaXaXtXoAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 36:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AppMediaAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 39:
				info.bannerType = 1;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.AnMobAPIAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				info.fullScreenMode = 0;
				break;
			case 40:
				info.bannerType = 2;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.IZPAdAdapter";
				info.fullScreenType = 1;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				info.fullScreenMode = 1;
				break;
			case 44:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.BaiduJsonAdapter";
				info.fullScreenType = 2;
				info.fullScreenApiAdapter = "com.lemon.subutil.adp.a2.BaiDuApiAdapter";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.BaiduJsonAdapter";
				info.fullScreenMode = 1;
				break;
			case 46:
				info.bannerType = 1;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.LXmXMXoXbAPIAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 1;
				info.fullScreenApiAdapter = "com.lemon.subutil.adp.a2.LXmXMXoXbAPIAdapter";
				info.fullScreenSdkAdapter = "";
				break;
			case 47:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.ZhidianAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 50:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.FXrXaXcXtXaXlAdapter";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.FractalSDKAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.FractalSDKAdapter";
				info.fullScreenMode = 0;
				break;
			case 53:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.MobWINAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 55:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.TanxAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 56:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.WeiQianAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.WeiQianAdapter";
				info.fullScreenMode = 1;
				break;
			case 57:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.AdAderAdapter";
				info.fullScreenMode = 1;
				break;
			case 59:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AllYesAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 60:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.AXdXuXuAdapter";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AdAduuAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.AdAduuAdapter";
				info.fullScreenMode = 1;
				break;
			case 62:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.UmengWWWAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 63:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.MidiAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 66:
				info.bannerType = 1;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.APIAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 67:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.JuDianAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 69:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.MomarkAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 70:
				info.bannerType = 1;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.AXdXfXoXnXiXcAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 74:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.ChartboostAdapter";
				info.fullScreenMode = 1;
				break;
			case 75:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.GuoMengAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.GuoMengAdapter";
				info.fullScreenMode = 0;
				break;
			case 77:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.YJFAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.YJFAdapter";
				info.fullScreenMode = 1;
				break;
			case 79:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.PunchBoxAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.PunchBoxAdapter";
				info.fullScreenMode = 1;
				break;
			case 80:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.PingCooAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.PingCooAdapter";
				info.fullScreenMode = 0;
				break;
				
			case 81:
				// Ids 81 to 83 are the only cases that use type 3, and every adapter name they
				// give is empty.
				info.bannerType = 3;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 3;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				info.fullScreenMode = 1;
				break;
			case 82:
				info.bannerType = 3;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 3;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				info.fullScreenMode = 1;
				break;
			case 83:
				info.bannerType = 3;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 3;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				info.fullScreenMode = 1;
				break;
				
			case 88:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.MixAdapter";
				info.fullScreenMode = 0;
				break;
			case 89:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.LeadboltAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			case 90:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.MobFoxBannerApiAdapter";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.MobFoxBannerAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.MobFoxFullAdapter";
				info.fullScreenMode = 1;
				break;
			case 91:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.MojivaAdapter";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				break;
			// Id 92 sets only the video slot, so its banner and full-screen fields keep their
			// initial values.
			case 92:
				info.videoType = 0;
				info.videoApiAdapter = "";
				info.videoSdkAdapter = "com.lemon.subutil.adp.sdk.VungleAdapter";
				info.videoMode = 0;
				break;
			
			case 95:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.HaoBaiAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "";
				info.fullScreenMode = 0;
				break;
			case 99:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AdarriveAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.AdarriveAdapter";
				info.fullScreenMode = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "com.lemon.subutil.adp.sdk.AdarriveSplashAdapter";
				break;
			case 104:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.TalrelorAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.TalrelorAdapter";
				info.fullScreenMode = 0;
				break;
			// Id 106 sets only the three banner fields.
			case 106:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.IiSenseAdapter";
				break;
			case 107:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.GuangDianTongAdapter";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.GuangDianTongAdapter";
				info.fullScreenMode = 1;
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "com.lemon.subutil.adp.sdk.GuangDianTongSplashAdapter";
				break;
			// Id 108 sets the banner and splash slots and leaves full-screen and video untouched.
			case 108:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.AdsameAdapter";
				info.splashType = 0;
				info.splashApiAdapter = "";
				info.splashSdkAdapter = "com.lemon.subutil.adp.sdk.AdsameSplashAdapter";
				break;
			case 114:
				info.bannerType = 0;
				info.bannerApiAdapter = "";
				info.bannerSdkAdapter = "";
				info.fullScreenType = 0;
				info.fullScreenApiAdapter = "";
				info.fullScreenSdkAdapter = "com.lemon.subutil.adp.sdk.AdWalkerAdapter";
				info.fullScreenMode = 1;
				break;
			case 115:
				info.bannerType = 2;
				info.bannerApiAdapter = "com.lemon.subutil.adp.a2.BeiJingMobileApiAdapter";
				info.bannerSdkAdapter = "com.lemon.subutil.adp.sdk.BeiJingMoblieAdAdapter";
				info.fullScreenType = 1;
				info.fullScreenApiAdapter = "com.lemon.subutil.adp.a2.BeiJingMobileApiAdapter";
				info.fullScreenSdkAdapter = "";
				info.fullScreenMode = 1;
				break;
			// An unknown id falls through here, and the caller gets a PlatformInfo with nothing
			// assigned by this method.
			default:
				break;
			}
		}
		return info;
	}

	/**
	 * yyMMddHH
	 */
	private static String getHourStamp() {
		// Formats the current time in the default time zone as eight digits, yyMMddHH, with the
		// hour on a 24-hour clock. A new formatter is created on each call, so no formatter is
		// shared between threads.
		Date date = new Date();
		SimpleDateFormat myFmt = new SimpleDateFormat("yyMMddHH");
		return myFmt.format(date);
	}

	/**
	 * Returns the MD5 of text's UTF-8 bytes as 32 lowercase hex characters. It returns null if MD5
	 * or UTF-8 is unavailable. text must not be null.
	 */
	public static String md5(String text) {
		MessageDigest msgDigest = null;

		try {
			msgDigest = MessageDigest.getInstance("MD5");
			msgDigest.reset();
			msgDigest.update(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		byte[] byteDigest = msgDigest.digest();
		StringBuffer strHexString = new StringBuffer();

		// Each byte is masked to the range 0 to 255, and values under 16 get a leading zero. For
		// example, byte 10 gives "0a" and byte -1 gives "ff", so the result is always two
		// characters per byte.
		for (int i = 0; i < byteDigest.length; i++) {
			if (Integer.toHexString(0xFF & byteDigest[i]).length() == 1) {
				strHexString.append("0").append(Integer.toHexString(0xFF & byteDigest[i]));
			} else {
				strHexString.append(Integer.toHexString(0xFF & byteDigest[i]));
			}
		}

		return strHexString.toString();
	}

	/**
	 * Hides the on-screen zoom buttons of webView. It uses the settings call where the API level
	 * allows it, and falls back to reflection on older levels.
	 */
	public static void disableZoomControls(WebSettings webSetting, WebView webView) {
		boolean handled = false;
		// From API level 11 (HONEYCOMB), setDisplayZoomControls(false) hides the buttons directly,
		// and the reflective path is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSetting.setDisplayZoomControls(false);
			handled = true;
		}

		// On older levels, the WebView's private mZoomButtonsController field is replaced with a
		// new controller whose control view is set to GONE. Any reflective failure is printed and
		// ignored, leaving the default controls in place.
		if (!handled) {
			// Disable/hide zoom controls via reflection
			try {
				Field mZoomButtonsControllerField = WebView.class
						.getDeclaredField("mZoomButtonsController");
				mZoomButtonsControllerField.setAccessible(true);
				ZoomButtonsController mInstance = new ZoomButtonsController(webView);
				mInstance.getZoomControls().setVisibility(View.GONE);
				try {
					mZoomButtonsControllerField.set(webView, mInstance);
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * For a directory, deletes every descendant depth first, each child only after its own
	 * contents. The directory passed in is kept. A plain file passed in is deleted.
	 */
	private static void deleteRecursively(File directory) {
		if (directory.isDirectory()) {
			for (File child : directory.listFiles()) {
				deleteRecursively(child);
				child.delete();
			}
		} else
			directory.delete();
	}

	/**
	 * Makes the card copy hold exactly the given string. The root and key folders are created if
	 * missing, or the key folder is emptied if present, and then one empty file named markDate is
	 * created in it. File creation errors are printed and otherwise ignored.
	 */
	private static void writeMarkFile(String mark, String markDate) {
		String sdPath = GetUserInfo.getSDcardPath();
		String dirPath = sdPath + "/MOGO_AUDIANCE";
		File rootFile = new File(dirPath);
		if (!rootFile.exists()) {
			rootFile.mkdir();
		}
		String dirMarkPath = dirPath + "/" + mark;
		File dirMark = new File(dirMarkPath);
		if (!dirMark.exists()) {
			dirMark.mkdir();
			File markFile = new File(dirMarkPath + "/" + markDate);
			try {
				markFile.createNewFile();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		} else {
			// deleteRecursively removes only the folder's contents, so the mkdir that follows
			// finds the folder already there and the new file lands in it.
			deleteRecursively(dirMark);
			dirMark.mkdir();
			File markFile = new File(dirMarkPath + "/" + markDate);
			try {
				markFile.createNewFile();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * Returns a stream over the named file in the app's assets. If the file cannot be opened, it
	 * logs the error and returns null. The caller must close a non-null stream.
	 */
	public static InputStream openAsset(Context context, String imgName) {
		InputStream inputStream = null;
		AssetManager asset = context.getResources().getAssets();
		try {
			inputStream = asset.open(imgName);
		} catch (IOException e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "Read assets images error" + e.getMessage());
		}
		return inputStream;
	}

	/**
	 * Returns true only when str parses as a JSON object that has an rts key. A null or malformed
	 * string, or any other exception, gives false.
	 */
	public static boolean hasRtsField(String str) {
		boolean hasRtsField = false;
		JSONObject requestObject = null;
		try {
			requestObject = new JSONObject(str);
			if (requestObject.has("rts")) {
				hasRtsField = true;
			}
		} catch (Exception e) {
			hasRtsField = false;
		}
		return hasRtsField;
	}

	/**
	 * Returns "" for null or empty input or when MD5 is unavailable. Otherwise it returns a
	 * 32-character string, either from the special case below or as lowercase hex of the digest.
	 */
	public static String convertToHex(String content) {
		// 利用MD5进行加密
		try {
			if (!TextUtils.isEmpty(content)) {
				// This fixed 15-character input is not hashed. It is doubled and given two more
				// zeros, 15 + 15 + 2 = 32 characters, the same length as a hex digest.
				if (content.equals("000000000000000")) {
					content = content + content + "00";
				} else {
					// Hashes the bytes in the platform's default charset, unlike md5, which uses
					// UTF-8. The two methods give the same output only where the two encodings
					// produce the same bytes.
					byte[] buffer = content.getBytes();
					MessageDigest md5 = MessageDigest.getInstance("MD5");
					byte[] temp = md5.digest(buffer);
					// 将加密后的数据改成16进制的写法,不够16位的进行补零操作
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < temp.length; i++) {
						// Java bytes are signed, so adding 256 turns -1 into 255. Values under 16
						// then get a leading zero, so each byte gives exactly two digits, and 16
						// bytes give 32.
						int value = temp[i];
						if (value < 0) {
							value += 256;
						}
						if (value < 16) {
							sb.append("0");
						}
						sb.append(Integer.toHexString(value));
					}
					content = sb.toString();
				}
			} else {
				content = "";
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			content = "";
		}
		return content;
	}

	/**
	 * Does nothing when context is null. With a null or empty url, it shows a short toast saying
	 * the download address for the title is faulty. Otherwise it shows a toast saying the download
	 * has started and passes the title and url to UpdateService.
	 */
	public static void downloadAPK(int platfrom, String ip, String url, String title,
			Context context) {
		if (context != null) {
			if (url == null || url.equals("")) {
				Toast.makeText(context, "\"" + title + "\"下载地址存在异常",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "\"" + title + "\"开始下载",
						Toast.LENGTH_SHORT).show();
				// UpdateService reads the title and link from the extras mogo_title and mogo_link,
				// so those keys must match on both sides.
				Intent intent = new Intent(context, UpdateService.class);
				intent.putExtra("mogo_title", title);
				intent.putExtra("mogo_link", url);
				context.startService(intent);
			}
		}
	}

	/**
	 * Sixteen-character table that encrypt indexes with each 4-bit value of the digest. The output
	 * characters depend entirely on this order, so editing the table changes every result of
	 * encrypt.
	 */
	private final static char hexdigits[] = { '9', '0', '6', 'e',
		'd', 'c', '1', 'b', '3', '8', '7', '2', 'a', '5', 'f', '4' };

	/**
	 * Builds a 32-character string from the MD5 of text's default-charset bytes, two table
	 * characters per byte. It returns null if MD5 is unavailable. text must not be null.
	 */
	public static String encrypt(String text) {
		String result = null;
		byte[] value = text.getBytes();
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(value);
			// the md5 digest, 16 bytes
			byte tmp[] = messageDigest.digest();
			// two characters per byte, 32 in all
			char str[] = new char[16 * 2];

			// map each half-byte through the digit table
			
			int k = 0;
			// MD5 digests are always 16 bytes, which fills all 32 places of str through k.
			for (int i = 0; i < 16; i++) {

				byte byte0 = tmp[i];
				// byte0 is sign-extended to int before >>> runs, and & 0xf keeps only the high
				// nibble. For example, byte 0xA3 (-93) gives index 10 here and index 3 on the next
				// line.
				str[k++] = hexdigits[byte0 >>> 4 & 0xf];
				str[k++] = hexdigits[byte0 & 0xf];
			}
			result = new String(str);

		} catch (NoSuchAlgorithmException e) {
		}

		return result;
	}
	
	/**
	 * Parses the archive at path without installing it and returns its package name. It returns
	 * null when the file cannot be read as a package.
	 */
	public static String getApkPackageName(Context context, String path) {
		String packageName = null;
    	PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
        	packageName = packageInfo.applicationInfo.packageName;
        }
        return packageName;
    }
}
