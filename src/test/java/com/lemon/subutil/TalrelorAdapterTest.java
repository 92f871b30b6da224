/*
 * Drives the HTTP-fetching adapter against a local AdServer, whose address is written into the
 * app's meta-data before each test. Banner and popup runs poll the looper with await until enough
 * entries are heard. The timeout test points the adapter at a socket that never replies and
 * advances looper time instead. The last test checks keys that are rejected without any network
 * use.
 */
package com.lemon.subutil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lemon.subutil.adp.sdk.BaiduJsonAdapter;
import com.lemon.subutil.adp.sdk.TalrelorAdapter;

import adserver.AdServer;

import java.io.File;
import java.net.*;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TalrelorAdapterTest {
	static final String KEY = "{\"appKey\":\"k\",\"appSecret\":\"s\"}";
	AdServer server;

	@Before
	public void serve() throws Exception {
		server = AdServer.start(0, new File("stubs/adserver/data"));
		// Must run before an adapter is built, since the request goes to whatever
		// TALRELOR_AD_SERVER holds.
		point(server.port());
	}

	@After
	public void stop() {
		server.stop();
	}

	static void point(int port) {
		Context ctx = RuntimeEnvironment.getApplication();
		// Overwrites the value set in serve; requestTimesOut uses this to redirect requests to its
		// silent socket.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName())
				.applicationInfo.metaData.putString("TALRELOR_AD_SERVER", "http://127.0.0.1:" + port);
	}

	static TalrelorAdapter load(MediationHost host, String key) {
		return host.load(new TalrelorAdapter(host, MediationHost.ration("Talrelor", key)));
	}

	/** Idles the main looper until the host heard n things, 10 s at most. */
	static void await(MediationHost host, int n) throws InterruptedException {
		// Stops early once n entries have arrived. After about 10 s it returns without failing,
		// and the asserts that follow report the shortfall.
		for (int i = 0; i < 1000 && host.heard.size() < n; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void banner() throws Exception {
		MediationHost host = new MediationHost(2);
		load(host, KEY);
		await(host, 1);
		assertEquals(Arrays.asList("success 104"), host.heard);
		assertSame(host.view, host.adView.getParent());
		assertNotNull(((ImageView) host.adView.getChildAt(0)).getDrawable());
	}

	@Test
	public void interstitial() throws Exception {
		MediationHost host = new MediationHost(128);
		TalrelorAdapter adapter = load(host, KEY);
		// The ready entry is heard inside load, before any looper idling.
		assertEquals(Arrays.asList("ready Talrelor"), host.heard);
		adapter.showInterstitialAd();
		await(host, 2);
		ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		// Child 0 of the dialog's root is the ad image and child 1 is the close control, which
		// match the click and close entries.
		root.getChildAt(0).performClick();
		root.getChildAt(1).performClick();
		await(host, 4);
		assertEquals(Arrays.asList("ready Talrelor", "success 104", "click Talrelor", "close"),
				host.heard);
	}

	@Test
	public void requestTimesOut() throws Exception {
		// Takes connections and never answers.
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		point(silent.getLocalPort());
		MediationHost banner = new MediationHost(2);
		load(banner, KEY);
		// This is looper time, not wall time: nothing is heard at 29 s, and the fail entry arrives
		// by 30 s.
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertTrue(banner.heard.isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("fail"), banner.heard);

		MediationHost popup = new MediationHost(128);
		load(popup, KEY).showInterstitialAd();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		// After 30 s only the ready entry is there; the popup's fail entry comes within the next
		// 30 s.
		assertEquals(1, popup.heard.size());
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("ready Talrelor", "fail"), popup.heard);
		silent.close();
	}

	@Test
	public void badRationKeyFailsAtOnce() {
		MediationHost talrelor = new MediationHost(128);
		// A key without appSecret fails inside load, with no looper idling.
		load(talrelor, "{\"appKey\":\"k\"}");
		assertEquals(Arrays.asList("fail"), talrelor.heard);
		MediationHost host = new MediationHost(128);
		host.load(new BaiduJsonAdapter(host, MediationHost.ration("百度", "{\"id\":\"1\"}")));
		assertEquals(Arrays.asList("fail"), host.heard);
	}
}
