/*
 * Tests the SDK's static banner, dynamic banner, popup and full-screen ads against a local
 * AdServer, whose address goes into the activity's meta-data before each test. Each ad reports to
 * a Rec, which logs listener calls in order, while the server logs one string per event it
 * receives. waitFor polls both logs, and settle idles briefly for checks that something did not
 * happen. Timed behaviour is checked by advancing the main looper's clock with ShadowLooper
 * instead of sleeping.
 */
package com.talrelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Replaced by startServer, so a test that restarts with other data still has tearDown stop the
	 * current server.
	 */
	AdServer server;
	Activity activity;
	LinearLayout layout;
	final Rec rec = new Rec();

	// Records the listener's calls by name.
	static class Rec implements OTOAdListener {
		final List<String> calls = new ArrayList<String>();
		public void onAdLoadSuccess() { calls.add("success"); }
		public void onAdLoadFailed() { calls.add("failed"); }
		public void onClose() { calls.add("close"); }
		public void onClick() { calls.add("click"); }
		public void onAdReceivedSuccess() { calls.add("received"); }
		public void onAdReceivedFailed() { calls.add("receivedFailed"); }
	}

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(activity);
		// The stub data folder holds the ads these tests expect, with the ids s100, d200, p400 and
		// f300.
		startServer(new File("stubs/adserver/data"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void startServer(File data) throws Exception {
		server = AdServer.start(0, data);
		// Each start overwrites the address with the new port, which the ads then request from.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("TALRELOR_AD_SERVER", "http://127.0.0.1:" + server.port());
	}

	// Idles the main looper until the server holds `events` events and the listener had `call` `times` times.
	void waitFor(int events, String call, int times) throws InterruptedException {
		// Each round idles, checks and then sleeps 10 ms. After 1000 rounds, about 10 s, fail
		// reports both logs.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (server.events().size() >= events && Collections.frequency(rec.calls, call) >= times) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out: " + server.events() + " " + rec.calls);
	}

	// Lets anything wrongly started finish, for checks that nothing happened.
	void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static int width(View v) {
		// Reads the bitmap's width rather than the view's, so the check needs no layout pass. It
		// throws ClassCastException unless the view is an ImageView holding a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth();
	}

	void assertOffer(Intent i, String advertId, boolean web) {
		assertEquals(OfferWebView.class.getName(), i.getComponent().getClassName());
		// Only the start of the url is compared, so anything after appKey=k1 is allowed; k1 is the
		// key passed to AdApplication.
		assertTrue(i.getStringExtra("url"), i.getStringExtra("url").startsWith(
				"http://127.0.0.1:" + server.port() + "/files/offer.html?advertId=" + advertId + "&appKey=k1"));
		assertEquals(advertId, i.getStringExtra("advertId"));
		// The default is the opposite of the expected value, so a missing extra fails the check
		// instead of passing by default.
		assertEquals(web, i.getBooleanExtra("iswebview", !web));
	}

	@Test
	public void staticBannerShowsAdAndOpensItsPage() throws Exception {
		new AdApplication("k1", "s1", activity);
		new AdStaticBanner(activity, layout, rec);
		waitFor(1, "success", 1);
		View image = layout.getChildAt(0);
		assertEquals(320, width(image));
		// Each event string pairs a number with the ad id: the load gives 1 here, and the click
		// below gives 0.
		assertEquals("[1,s100]", server.events().toString());
		image.performClick();
		assertOffer(shadowOf(activity).getNextStartedActivity(), "s100", true);
		waitFor(2, "click", 1);
		assertEquals("0,s100", server.events().get(1));
	}

	@Test
	public void dynamicBannerShowsAd() throws Exception {
		new AdDynamicBanner(activity, layout, rec);
		waitFor(1, "success", 1);
		// The dynamic banner nests its image one level deeper, inside a group added to layout.
		assertEquals(320, width(((ViewGroup) layout.getChildAt(0)).getChildAt(0)));
		assertEquals("[1,d200]", server.events().toString());
	}

	@Test
	public void popupShowsDialogThatOpensAndCloses() throws Exception {
		new AdApplication("k1", "s1", activity);
		new AdPopup(activity, rec);
		waitFor(1, "success", 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(300, width(root.getChildAt(0)));
		assertEquals("[1,p400]", server.events().toString());
		root.getChildAt(0).performClick();
		assertOffer(shadowOf(activity).getNextStartedActivity(), "p400", true);
		root.getChildAt(1).performClick();
		waitFor(2, "close", 1);
		assertTrue(!dialog.isShowing());
		assertEquals("[success, click, close]", rec.calls.toString());
	}

	@Test
	public void fullScreenStartsImagePage() throws Exception {
		new AdApplication("k1", "s1", activity);
		new AdFullScreen(activity, rec);
		// Zero events are expected, because the full-screen ad logs nothing on the server before
		// its page shows.
		waitFor(0, "success", 1);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertOffer(i, "f300", false);
		assertEquals("http://127.0.0.1:" + server.port() + "/img/full.png", i.getStringExtra("imgurl"));
		assertEquals(5000L, i.getLongExtra("time", 0));
		// The listener reaches OfferWebView through a static field, not through the intent, so
		// every instance shares it.
		assertEquals(rec, OfferWebView.listener);
		OfferWebView page = Robolectric.buildActivity(OfferWebView.class, i).setup().get();
		for (int n = 0; n < 500 && page.adImage.getDrawable() == null; n++) settle();
		// The image is in place at the first draw: the countdown shows the whole time.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		page.rootLayout.getChildAt(1).draw(canvas);
		assertEquals("5秒后关闭", shadowOf(canvas).getDrawnTextEvent(0).text);
		assertEquals(5000, ((OfferProgressView) page.rootLayout.getChildAt(1)).leftMs);
		page.adImage.performClick();
		// A tap on the image starts an activity whose data is the offer url itself.
		assertEquals(i.getStringExtra("url"), shadowOf(page).getNextStartedActivity().getDataString());
		waitFor(2, "click", 1);
		// The page logs 2 when it shows the ad and 0 for the click, both with the id f300.
		assertEquals("[2,f300, 0,f300]", server.events().toString());
	}

	@Test
	public void failedLoadsReachOnAdLoadFailed() throws Exception {
		server.stop();
		File data = tmp.newFolder();
		// 2: a bad answer, 3: an image the server lacks, 5: no ad of that type (404).
		Files.write(new File(data, "ads.txt").toPath(), ("2 {\"advertId\":\"x\"\n"
				+ "3 {\"advertId\":\"d\",\"adList\":{\"adItem\":{\"showInterval\":9,\"hideDelay\":9},\"images\":[\"{server}/img/none.png\"]}}\n").getBytes());
		startServer(data);
		new AdStaticBanner(activity, layout, rec);
		new AdDynamicBanner(activity, layout, rec);
		new AdPopup(activity, rec);
		// All three ads are created before waiting, so their requests overlap; each must report
		// failed once.
		waitFor(0, "failed", 3);
		// With the server stopped, the full-screen request fails on connection rather than on
		// content.
		server.stop();
		new AdFullScreen(activity, rec);
		waitFor(0, "failed", 4);
		// Four calls in all means no success, click or close slipped in beside the failures.
		assertEquals(4, rec.calls.size());
	}

	@Test
	public void staticBannerHidesAfterDelayAndLoadsNextAfterInterval() throws Exception {
		new AdStaticBanner(activity, layout, rec);
		waitFor(1, "success", 1);
		View image = layout.getChildAt(0);
		// In looper time, the image is GONE after 20 s, and the next load follows within 10 s
		// more, giving a 30 s cycle.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertEquals(View.GONE, image.getVisibility());
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		waitFor(2, "success", 2);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals("[1,s100, 1,s100]", server.events().toString());
	}

	@Test
	public void dynamicBannerHidesForRetryDelayAndLoadsNextAfterInterval() throws Exception {
		new AdDynamicBanner(activity, layout, rec);
		waitFor(1, "success", 1);
		View image = ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		// INVISIBLE keeps the image's space in the layout, unlike the static banner's GONE. The
		// image is visible again 2 s later.
		assertEquals(View.INVISIBLE, image.getVisibility());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, image.getVisibility());
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		waitFor(2, "success", 2);
	}

	@Test
	public void closeAdStopsFurtherShows() throws Exception {
		AdStaticBanner banner = new AdStaticBanner(activity, layout, rec);
		AdDynamicBanner dynamic = new AdDynamicBanner(activity, new LinearLayout(activity), rec);
		waitFor(2, "success", 2);
		banner.closeAd();
		dynamic.closeAd();
		AdPopup popup = new AdPopup(activity, rec);
		popup.closeAd();
		// The popup's request still reaches the server as a third event, but no third success
		// follows.
		waitFor(3, "success", 2);
		// Thirty seconds covers the banners' 30 s cycle, so a banner that had not stopped would
		// load again here.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		settle();
		assertEquals(3, server.events().size());
		assertEquals(2, rec.calls.size());
		assertNull(ShadowDialog.getLatestDialog());
		// The dynamic banner's image stays hidden after close and does not come back.
		assertEquals(View.INVISIBLE, ((ViewGroup) dynamic.layout.getChildAt(0)).getChildAt(0).getVisibility());
	}
}
