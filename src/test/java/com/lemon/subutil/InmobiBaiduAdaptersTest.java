/*
 * Runs two ad adapters through a MediationHost, once with a working key and once with a bad one,
 * and compares the ordered list of entries each host heard. Interstitial runs go through
 * showTapClose, which idles the main looper between steps so that posted callbacks land before the
 * next action. Banner runs instead check where the ad view was attached.
 */
package com.lemon.subutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.adp.sdk.BaiduJsonAdapter;
import com.lemon.subutil.adp.sdk.InmobiSdkAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InmobiBaiduAdaptersTest {
	static final String APP_ID = "4028cb8b2c3a0b45012c406824e800a7";

	static void idle() {
		// Runs the tasks that are due on the main looper, so callbacks posted by the adapter reach
		// the host's listeners before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for ready, shows the interstitial, taps it, closes it. */
	static void showTapClose(SubutilAdapter adapter) {
		idle();
		adapter.showInterstitialAd();
		// The latest dialog is the one the adapter just showed. Child 0 of its content frame is
		// the ad's root view, and clicking it produces the click entry.
		Dialog d = ShadowDialog.getLatestDialog();
		((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0).performClick();
		idle();
		d.dismiss();
		idle();
	}

	@Test
	public void baiduInterstitial() {
		MediationHost host = new MediationHost(128);
		showTapClose(host.load(new BaiduJsonAdapter(host,
				MediationHost.ration("百度", "{\"adPlaceId\":\"2058492\"}"))));
		MediationHost bad = new MediationHost(128);
		bad.load(new BaiduJsonAdapter(bad, MediationHost.ration("百度", "{\"adPlaceId\":\"x1\"}")));
		// The success code differs per adapter: 44 here and 18 for the other. These are the same
		// codes that SubutilUtilToolTest looks up with getPlatformInfo.
		assertEquals(Arrays.asList("ready 百度", "success 44", "click 百度", "close"), host.heard);
		assertEquals(Arrays.asList("fail"), bad.heard);
	}

	@Test
	public void inmobiBanner() {
		MediationHost host = new MediationHost(2);
		host.load(new InmobiSdkAdapter(host, MediationHost.ration("InMobi", APP_ID)));
		MediationHost bad = new MediationHost(2);
		bad.load(new InmobiSdkAdapter(bad, MediationHost.ration("InMobi", "123")));
		assertEquals(Arrays.asList("success 18"), host.heard);
		// With ad type 2, the view's parent is the host's own layout, which only addMogoView adds
		// to.
		assertSame(host.view, host.adView.getParent());
		assertEquals(1, host.adView.getChildCount());
		assertEquals(Arrays.asList("fail"), bad.heard);
	}

	@Test
	public void inmobiInterstitial() {
		MediationHost host = new MediationHost(128);
		showTapClose(host.load(new InmobiSdkAdapter(host, MediationHost.ration("InMobi", APP_ID))));
		MediationHost bad = new MediationHost(128);
		bad.load(new InmobiSdkAdapter(bad, MediationHost.ration("InMobi", "123")));
		assertEquals(Arrays.asList("ready InMobi", "success 18", "click InMobi", "close"), host.heard);
		assertEquals(Arrays.asList("fail"), bad.heard);
	}
}
