/*
 * Asks the server's /ad path for an ad of one type on a daemon thread that the constructor starts.
 * It parses the JSON answer into an AdResponse, then posts an AdResponseTask to the main thread,
 * which calls onAdResponse or notifyLoadFailed. fetch is the plain GET that AdEventReporter and
 * ImageDownloader also use.
 */
package com.talrelor.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

// Asks the ad server for an ad of a type off the UI thread.
class AdLoadTask implements Runnable {

	final AdCallback callback;
	final String requestUrl;
	AdResponse response;//null when the request or its answer failed

	AdLoadTask(int type, AdCallback callback, Context context) {
		this.callback = callback;
		// The app key and IMSI are URL-encoded. Without a SIM the IMSI is "", so the query ends in
		// imsi= with no value.
		requestUrl = AdApplication.serverUrl(context) + "/ad?type=" + type
				+ "&appKey=" + Uri.encode(AdApplication.appKey)
				+ "&imsi=" + Uri.encode(new DeviceInfo(context).getImsi());
		Thread thread = new Thread(this, "AdLoadTask");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		try {
			// Any fetch, charset or JSON error lands in the catch and leaves response null.
			JSONObject json = new JSONObject(new String(fetch(requestUrl), "UTF-8"));
			AdResponse resp = new AdResponse();
			resp.advertId = json.getString("advertId");
			// advertId, adList, adItem, both timings and images are required and throw when
			// missing, while url and offerType fall back to "" and 0.
			resp.url = json.optString("url", "");
			resp.offerType = json.optInt("offerType", 0);
			JSONObject list = json.getJSONObject("adList");
			JSONObject item = list.getJSONObject("adItem");
			resp.adList = new AdList();
			resp.adList.adItem = new AdItem();
			resp.adList.adItem.showInterval = item.getLong("showInterval");
			resp.adList.adItem.hideDelay = item.getLong("hideDelay");
			JSONArray images = list.getJSONArray("images");
			for (int i = 0; i < images.length(); i++) {
				resp.adList.imageUrls.add(images.getString(i));
			}
			// Assigned only after every field has parsed, so a half-filled response is never
			// delivered.
			response = resp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted on success and on failure alike; AdResponseTask checks response on the main
		// thread to pick the callback.
		new Handler(Looper.getMainLooper()).post(new AdResponseTask(this));
	}

	// GET an address; anything but 200 is a failure.
	static byte[] fetch(String address) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		// The connect timeout is 10 s and each read's timeout is 30 s.
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(30 * 1000);
		try {
			// A 404, for example, throws IOException("HTTP 404 " + address) before any body is
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + address);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs both when the body is returned and when an exception is thrown.
			conn.disconnect();
		}
	}
}
