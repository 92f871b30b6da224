package com.lemon.subutil;

import static com.lemon.subutil.util.SubutilUtilTool.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lemon.subutil.model.PlatformInfo;
import com.lemon.subutil.util.GetUserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubutilUtilToolTest {
	final TimeZone zone = TimeZone.getDefault();
	final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void restoreZone() {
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
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", off)));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String mark = ctx.getPackageName() + "k" + GetUserInfo.getIDByMAC(ctx).replace(":", "");
		SharedPreferences sp = ctx.getSharedPreferences(mark, 0);

		assertEquals(1, resolveMark(ctx, "k"));
		String now = mark + "Delimiter" + stamp(0);
		assertEquals(now, sp.getString("mark", ""));
		File dir = new File(GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE/" + mark);
		assertArrayEquals(new String[] { now }, dir.list());

		int[][] cases = { { -1, 3 }, { -24, 2 }, { 24, 1 } };
		for (int[] c : cases) {
			sp.edit().putString("mark", mark + "Delimiter" + stamp(c[0])).commit();
			assertEquals(c[1], resolveMark(ctx, "k"));
			assertEquals(now, sp.getString("mark", ""));
			assertArrayEquals(new String[] { now }, dir.list());
		}
	}

	@Test
	public void platformInfoNamesRealAdapters() throws Exception {
		PlatformInfo talrelor = getPlatformInfo(104);
		assertEquals(0, talrelor.bannerType);
		assertEquals("com.lemon.subutil.adp.sdk.TalrelorAdapter", talrelor.fullScreenSdkAdapter);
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
}
