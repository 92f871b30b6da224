/*
 * Sends one ad event to the server's /event path on a daemon thread that the constructor starts,
 * so creating the object is all a caller does.
 */
package com.talrelor.ad;

import android.content.Context;
import android.net.Uri;

// Reports an ad event off the UI thread: 0 click, 1 and 2 shown.
public class AdEventReporter implements Runnable {

	final String requestUrl;

	public AdEventReporter(int event, String advertId, Context ctx) {
		requestUrl = AdApplication.serverUrl(ctx) + "/event?event=" + event
				+ "&advertId=" + Uri.encode(advertId)
				+ "&appKey=" + Uri.encode(AdApplication.appKey);
		Thread thread = new Thread(this, "AdEventReporter");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		try {
			// The answer body is dropped, and a failure is only logged.
			AdLoadTask.fetch(requestUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
