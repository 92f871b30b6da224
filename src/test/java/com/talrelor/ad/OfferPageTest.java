/*
 * Tests OfferWebView against a local AdServer; the page shows either a timed image or a web page.
 * open builds the page from a fixed intent with ad id a7, a 3000 ms time, and either an image url
 * or a web url. The tests cover the image timer, web navigation and back, the JavaScript bridge
 * named OTO with its intents, downloads, the camera upload, and the failure toasts of
 * ImageUploadTask.
 */
package com.talrelor.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import com.talrelor.ad.net.ImageUploadTask;
import com.talrelor.ad.storage.AdStorage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OfferPageTest {
	AdServer server;
	String base;

	@Before
	public void setUp() throws Exception {
		server = AdServer.start(0, new File("stubs/adserver/data"));
		base = "http://127.0.0.1:" + server.port();
		setServer(base);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void setServer(String url) {
		// Writes the address under a fixed package name, so it reaches the SDK only when the app
		// under test has that package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.lemon.play.doudizhu").applicationInfo.metaData.putString("TALRELOR_AD_SERVER", url);
	}

	static void pause() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	static OfferWebView open(boolean web, String url, String img) {
		// The type is fixed at 1 and the time at 3000 ms, which the image test's timing checks
		// rely on.
		Intent i = new Intent().putExtra("iswebview", web).putExtra("type", 1).putExtra("url", url).putExtra("advertId", "a7").putExtra("imgurl", img).putExtra("time", 3000L);
		return Robolectric.buildActivity(OfferWebView.class, i).setup().get();
	}

	@Test
	public void imagePageShowsImageThenClosesWhenTimeIsUp() throws Exception {
		OfferWebView a = open(false, base + "/click", base + "/img/full.png");
		for (int i = 0; i < 500 && (a.adImage.getDrawable() == null || server.events().isEmpty()); i++) pause();
		assertNotNull(a.adImage.getDrawable());
		assertEquals(View.GONE, a.progressBar.getVisibility());
		assertEquals("2,a7", server.events().get(0));
		// 2999 ms of looper time leave the page open and one more millisecond finishes it, so the
		// timer fires exactly at the given time.
		ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
		assertFalse(a.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertTrue(a.isFinishing());
	}

	@Test
	public void webPageLoadsGoesBackAndCloses() {
		OfferWebView a = open(true, base + "/p1", null);
		ShadowWebView w = shadowOf(a.webView);
		assertEquals(base + "/p1", w.getLastLoadedUrl());
		((WebViewClient) w.getWebViewClient()).shouldOverrideUrlLoading(a.webView, base + "/p2");
		// The client's override loaded p2 in the same web view rather than leaving the page.
		assertEquals(base + "/p2", w.getLastLoadedUrl());
		w.pushEntryToHistory(base + "/p1");
		w.pushEntryToHistory(base + "/p2");
		// With two history entries, back goes to p1 instead of finishing the page.
		a.onBackPressed();
		assertEquals(base + "/p1", a.webView.getOriginalUrl());
		assertFalse(a.isFinishing());
		ViewGroup root = (ViewGroup) a.webView.getParent();
		root.getChildAt(1).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void jsBridgeMethodsAndCameraUpload() throws Exception {
		OfferWebView a = open(true, base + "/p1", null);
		WebJsInterface js = (WebJsInterface) shadowOf(a.webView).getJavascriptInterface("OTO");
		ShadowActivity sa = shadowOf(a);
		js.showToast("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		js.OTOAndroidSMS("10086", "hi");
		Intent i = sa.getNextStartedActivity();
		assertEquals("smsto:10086", i.getDataString());
		assertEquals("hi", i.getStringExtra("sms_body"));
		js.OTOAndroidPhone("10010");
		assertEquals(Intent.ACTION_DIAL, sa.getNextStartedActivity().getAction());
		js.OTOAndroidBrowse(base + "/b");
		assertEquals(base + "/b", sa.getNextStartedActivity().getDataString());
		// The bridge writes to its own folder, which DownloadManager takes only below Android 10.
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static field, so it is set and reset around this one call to keep it from
		// leaking into the rest of the test.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		js.OTOAndroidDownload(base + "/files/demo.apk", "演示应用");
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		assertTrue(new File(AdStorage.downloadDir).isDirectory());
		DownloadManager dm = (DownloadManager) a.getSystemService(Activity.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		// Saved where the toast says, named by the address, not by the title.
		assertEquals(Uri.fromFile(new File(AdStorage.downloadDir, "demo.apk")), shadowOf(shadowOf(dm).getRequest(0)).getDestination());
		assertTrue(ShadowToast.showedToast("开始下载,存放在:" + AdStorage.downloadDir + "/demo.apk"));
		// The page's handling of this broadcast shows its toast only after the looper runs.
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		pause();
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		// No media provider here to turn the photo's file address into a content one.
		a.getApplicationInfo().targetSdkVersion = 30;
		js.OTOAndroidCamera();
		ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
		assertEquals(101, r.requestCode);
		// The test writes the photo itself in place of the camera: 1234 zero bytes at the page's
		// capture path.
		FileOutputStream out = new FileOutputStream(AdStorage.captureImagePath);
		out.write(new byte[1234]);
		out.close();
		sa.receiveResult(r.intent, Activity.RESULT_OK, null);
		// The result goes first to the page's JavaScript; the upload then starts on its own and
		// shows the progress toast.
		assertTrue(shadowOf(a.webView).getLastLoadedUrl().startsWith("javascript:showCaptureResult("));
		for (int i2 = 0; i2 < 500 && !ShadowToast.showedToast("照片上传成功"); i2++) pause();
		assertTrue(ShadowToast.showedToast("上传照片中，请稍候..."));
		assertTrue(ShadowToast.showedToast("照片上传成功"));
		Map<String, String> up = server.uploads().get(0);
		assertEquals("a7", up.get("id"));
		// The server's img_binary entry reads 1234, the number of bytes written above.
		assertEquals("1234", up.get("img_binary"));
		assertEquals(new File(AdStorage.captureImagePath).getName(), up.get("filename"));
		// Only the file name is sent; the local path key stays out of the upload.
		assertNull(up.get("captrueImagePath"));
	}

	@Test
	public void dismissTimerStartsWithImageAndStopsOnClose() throws Exception {
		OfferWebView a = open(false, base + "/click", base + "/img/none.png");
		// The image url names a file the server lacks, so no image arrives and five seconds pass
		// without the 3000 ms timer closing the page.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertFalse(a.isFinishing());
		a.onImageLoaded(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		pause();
		assertTrue(a.handler.hasCallbacks(a.hideRunnable));
		a.adImage.performClick();
		assertEquals(base + "/click", shadowOf(a).getNextStartedActivity().getDataString());
		((ViewGroup) a.adImage.getParent()).getChildAt(1).performClick();
		// Closing removes the pending hide task as it finishes the page.
		assertFalse(a.handler.hasCallbacks(a.hideRunnable));
		assertTrue(a.isFinishing());
	}

	@Test
	public void uploadFailuresAreToldToTheUser() throws Exception {
		OfferWebView a = open(true, base, null);
		File f = new File(a.getCacheDir(), "p.jpg");
		f.createNewFile();
		String photo = f.getPath();
		// Binding and then closing a socket yields a local port that is very likely unused, for
		// the no-network case.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Each row holds a server address, a photo path and the reason expected after the failure
		// prefix; the first row's path does not exist.
		String[][] cases = {{base, "/none.jpg", "读取照片失败"}, {base + "/x", photo, "请求失败"},
			{"http://127.0.0.1:" + closed.getLocalPort(), photo, "请求失败，没有网络"}};
		for (String[] c : cases) {
			setServer(c[0]);
			HashMap<String, String> p = new HashMap<>();
			p.put("captrueImagePath", c[1]);
			new ImageUploadTask(a, new OfferProgressHandler(a)).upload(p);
			for (int i = 0; i < 500 && !ShadowToast.showedToast("照片上传失败：" + c[2]); i++) pause();
			assertTrue(c[2], ShadowToast.showedToast("照片上传失败：" + c[2]));
		}
		assertTrue(server.uploads().isEmpty());
	}
}
