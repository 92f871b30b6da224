package com.talrelor.ad;

// The show interval is over, load the next ad
class DynamicBannerShowTask implements Runnable {

	final AdDynamicBanner banner;

	DynamicBannerShowTask(AdDynamicBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		AdDynamicBanner.stopTimers(banner);
		if (!banner.stopped) {
			banner.startLoad();
		}
	}
}
