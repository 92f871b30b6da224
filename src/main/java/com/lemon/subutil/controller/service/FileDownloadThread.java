/*
 * Downloads one file on its own thread and posts a DownloadFinishRunnable to the service's
 * main-thread handler, so downloadFinished runs on the main thread, with ok true only when the
 * whole body was copied.
 */
package com.lemon.subutil.controller.service;

import com.lemon.subutil.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file off the main thread and hands the outcome back to the service.
 */
class FileDownloadThread extends Thread {

	final UpdateService service;
	final String link;
	final String title;
	final File file;
	final int startId;

	FileDownloadThread(UpdateService service, String link, String title, File file, int startId) {
		this.service = service;
		this.link = link;
		this.title = title;
		this.file = file;
		this.startId = startId;
	}

	@Override
	public void run() {
		boolean ok = false;
		try {
			// A connect or read that stalls for 15 seconds throws an IOException, which leaves ok
			// false.
			HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				// Set only once read reports end of stream, after every byte is written.
				ok = true;
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "download failed: " + link, e);
		}
		// Posted after the catch, so a download that failed with an IOException is still reported,
		// with ok false.
		service.handler.post(new DownloadFinishRunnable(service, file, title, startId, ok));
	}
}
