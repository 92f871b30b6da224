/*
 * Downloads and decodes one image on a daemon thread that start() launches, then posts an
 * ImageLoadedTask to the main thread. That task calls onImageLoaded when bitmap is set and
 * notifyLoadFailed otherwise.
 */
package com.talrelor.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class ImageDownloader implements Runnable {

	final AdCallback callback;
	final String url;
	Bitmap bitmap;//null when the download or the decoding failed

	public ImageDownloader(AdCallback cb, String url) {
		callback = cb;
		this.url = url;
	}

	public void start() {
		Thread thread = new Thread(this, "ImageDownloader");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		try {
			byte[] data = AdLoadTask.fetch(url);
			// decodeByteArray returns null for bytes it can't decode, which also ends in
			// notifyLoadFailed.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Handler(Looper.getMainLooper()).post(new ImageLoadedTask(this));
	}
}
