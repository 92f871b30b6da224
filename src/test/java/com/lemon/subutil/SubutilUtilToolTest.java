/*
 * Tests static helpers of SubutilUtilTool inside a Robolectric app. The helpers cover an
 * hour-stamped mark kept both in SharedPreferences and as a file name on external storage, the
 * table from platform codes to adapter class names, hashing and JSON field detection. The last
 * test follows an APK download from the helper through UpdateService to an install intent for
 * bytes served by a local AdServer.
 */
package com.lemon.subutil;

import static com.lemon.subutil.util.SubutilUtilTool.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Environment;

import com.lemon.subutil.model.PlatformInfo;
import com.lemon.subutil.util.GetUserInfo;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SubutilUtilToolTest {
	final TimeZone zone = TimeZone.getDefault();
	final Application ctx = RuntimeEnvironment.getApplication();

	@After
	public void restoreZone() {
		// TimeZone.setDefault changes the whole JVM, so a zone set by one test would otherwise
		// leak into later tests.
		TimeZone.setDefault(zone);
	}

	static String stamp(int hours) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, hours);
		return new SimpleDateFormat("yyMMddHH").format(c.getTime());
	}

	@Test
	public void resolveMarkFollowsTheHourStamp() {
		// A zone where it is noon now, so an hour back is still today.
		int off = 12 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// The %+03d format gives a signed two-digit offset. For example, a GMT hour of 15 gives
		// off -3 and the zone GMT-03:00, while hour 0 gives GMT+12:00.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", off)));
		// Reports external storage as mounted, so resolveMark also writes its file under the SD
		// card path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String mark = ctx.getPackageName() + "k" + GetUserInfo.getIDByMAC(ctx).replace(":", "");
		SharedPreferences sp = ctx.getSharedPreferences(mark, 0);

		// With no stored mark the result is 1. The current hour's stamp goes into the preference
		// and becomes the only file name in the folder.
		assertEquals(1, resolveMark(ctx, "k"));
		String now = mark + "Delimiter" + stamp(0);
		assertEquals(now, sp.getString("mark", ""));
		File dir = new File(GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE/" + mark);
		assertArrayEquals(new String[] { now }, dir.list());

		// Each pair is an hour shift for the stored stamp and the expected result. An hour ago
		// gives 3, a day ago gives 2, and a day ahead gives 1.
		int[][] cases = { { -1, 3 }, { -24, 2 }, { 24, 1 } };
		for (int[] c : cases) {
			sp.edit().putString("mark", mark + "Delimiter" + stamp(c[0])).commit();
			assertEquals(c[1], resolveMark(ctx, "k"));
			assertArrayEquals(new String[] { now }, dir.list());
		}
	}

	@Test
	public void platformInfoNamesRealAdapters() throws Exception {
		PlatformInfo talrelor = getPlatformInfo(104);
		assertEquals(0, talrelor.bannerType);
		assertEquals("com.lemon.subutil.adp.sdk.TalrelorAdapter", talrelor.fullScreenSdkAdapter);
		// Class.forName throws if the name does not resolve, so these lines check that the table
		// names classes on the classpath.
		Class.forName(getPlatformInfo(18).bannerSdkAdapter);
		Class.forName(getPlatformInfo(44).fullScreenSdkAdapter);
		assertEquals(1, getPlatformInfo(2000).fullScreenType);
		PlatformInfo video = getPlatformInfo(92);
		assertEquals("com.lemon.subutil.adp.sdk.VungleAdapter", video.videoSdkAdapter);
		assertEquals(-1, video.bannerType);
		assertEquals("", getPlatformInfo(5).bannerSdkAdapter);
	}

	@Test
	public void hashes() {
		String abc = "900150983cd24fb0d6963f7d28e17f72";
		assertEquals(abc, md5("abc"));
		assertEquals(abc, convertToHex("abc"));
		assertEquals("8990c983ea56d4295181e4b563f0b4b6", encrypt("abc"));
		assertEquals("00000000000000000000000000000000", convertToHex("000000000000000"));
		assertEquals("", convertToHex(null));
	}

	@Test
	public void rtsField() {
		assertTrue(hasRtsField("{\"rts\":0}"));
		assertFalse(hasRtsField("{\"ts\":0}"));
		assertFalse(hasRtsField("rts"));
		assertFalse(hasRtsField(null));
	}

	@Test
	public void downloadApkReachesUpdateService() throws Exception {
		downloadAPK(0, null, "", "斗地主", ctx);
		assertEquals("\"斗地主\"下载地址存在异常", ShadowToast.getTextOfLatestToast());
		// An empty address shows the toast and starts no service.
		assertNull(shadowOf(ctx).getNextStartedService());
		File data = new File("stubs/adserver/data");
		AdServer server = AdServer.start(0, data);
		downloadAPK(0, null, "http://127.0.0.1:" + server.port() + "/files/demo.apk", "斗地主", ctx);
		Intent start = shadowOf(ctx).getNextStartedService();
		// Robolectric only records startService intents, so the test creates the service itself
		// and delivers the recorded intent.
		Robolectric.buildService(com.lemon.subutil.controller.service.UpdateService.class, start)
				.create().startCommand(0, 1);
		Intent install = null;
		// Polls up to 1000 times at 10 ms, about 10 s in all, idling the looper so the finished
		// download can post its install activity.
		for (int i = 0; i < 1000 && install == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
			install = shadowOf(ctx).getNextStartedActivity();
		}
		// Stopped before the asserts, so the server closes even when one of them fails.
		server.stop();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File(data, "files/demo.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
