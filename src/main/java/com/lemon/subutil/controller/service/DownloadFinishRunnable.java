package com.lemon.subutil.controller.service;

import java.io.File;

/**
 * Carries a finished download back to the service on the main thread.
 */
class DownloadFinishRunnable implements Runnable {

	final UpdateService service;
	final File file;
	final String title;
	final int startId;
	final boolean ok;

	DownloadFinishRunnable(UpdateService service, File file, String title, int startId,
			boolean ok) {
		this.service = service;
		this.file = file;
		this.title = title;
		this.startId = startId;
		this.ok = ok;
	}

	@Override
	public void run() {
		service.downloadFinished(file, title, startId, ok);
	}
}
