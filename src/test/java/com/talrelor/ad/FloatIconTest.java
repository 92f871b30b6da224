/*
 * A start intent carrying an offer url and an ad id makes FloatWindowService show an icon while
 * the app's process reports foreground importance, and hide it in the background. A tap on the
 * icon opens the offer page, asks for a stop and leads to a click event on the local AdServer. The
 * service runs under a ServiceController, so the test must deliver each intent to it.
 */
package com.talrelor.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.talrelor.ad.floating.FloatWindowManager;
import com.talrelor.ad.floating.FloatWindowService;
import com.talrelor.ad.storage.AdStorage;
import java.io.File;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {
	AdServer server;
	ServiceController<FloatWindowService> service;

	@After
	public void tearDown() {
		service.destroy();
		server.stop();
	}

	static void setImportance(Application app, int importance) {
		// Replaces the whole process list with one entry for this package, so the service sees
		// only the given importance.
		RunningAppProcessInfo p = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		p.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
	}

	static void waitShowing(boolean showing) throws InterruptedException {
		// Up to 500 pauses of about 20 ms each, roughly 10 s, before the assert reports the final
		// state.
		for (int i = 0; i < 500 && FloatWindowManager.isShowing() != showing; i++) OfferPageTest.pause();
		assertEquals(showing, FloatWindowManager.isShowing());
	}

	@Test
	public void iconFollowsForegroundAndTapOpensOffer() throws Exception {
		server = AdServer.start(0, new File("stubs/adserver/data"));
		// setServer writes the meta-data of the package com.lemon.play.doudizhu, so this works
		// only when that is the app's package.
		OfferPageTest.setServer("http://127.0.0.1:" + server.port());
		Application app = RuntimeEnvironment.getApplication();
		setImportance(app, RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		Intent start = new Intent(AdStorage.ACTION_START).putExtra("url", "http://x/offer").putExtra("advertId", "f1");
		service = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1);
		waitShowing(true);
		setImportance(app, RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		waitShowing(false);
		setImportance(app, RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		waitShowing(true);
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		// Takes the first view added to the window manager as the icon.
		View icon = wm.getViews().get(0);
		long t = SystemClock.uptimeMillis();
		// Down and up share the same time and point, so the touch has no movement between them and
		// acts as a tap.
		icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(OfferWebView.class.getName(), open.getComponent().getClassName());
		assertEquals("http://x/offer", open.getStringExtra("url"));
		assertEquals("f1", open.getStringExtra("advertId"));
		assertTrue(open.getBooleanExtra("iswebview", false));
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals(AdStorage.ACTION_STOP, stop.getAction());
		// Robolectric only records the stop intent, so the test delivers it by hand; the icon is
		// gone right after.
		service.withIntent(stop).startCommand(0, 2);
		assertFalse(FloatWindowManager.isShowing());
		for (int i = 0; i < 500 && server.events().isEmpty(); i++) OfferPageTest.pause();
		// This is the same 0-prefixed click event that the banners log, here with the ad id f1.
		assertEquals("0,f1", server.events().get(0));
	}
}
