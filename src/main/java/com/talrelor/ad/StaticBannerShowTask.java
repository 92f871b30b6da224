package com.talrelor.ad;

// The show interval is over, load the next ad
class StaticBannerShowTask implements Runnable {

	final AdStaticBanner banner;

	StaticBannerShowTask(AdStaticBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		AdStaticBanner.stopTimers(banner);
		if (!banner.closed) {
			banner.startLoad();
		}
	}
}
