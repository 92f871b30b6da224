package com.talrelor.ad;

// The image download's outcome, delivered on the main thread.
class ImageLoadedTask implements Runnable {

	final ImageDownloader downloader;

	ImageLoadedTask(ImageDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		if (downloader.bitmap != null) {
			downloader.callback.onImageLoaded(downloader.bitmap);
		} else {
			downloader.callback.notifyLoadFailed();
		}
	}
}
