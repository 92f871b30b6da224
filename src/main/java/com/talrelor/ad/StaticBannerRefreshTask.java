package com.talrelor.ad;

import android.view.View;

// The ad's hide delay is over, the banner stays hidden until the next ad
class StaticBannerRefreshTask implements Runnable {

	final AdStaticBanner banner;

	StaticBannerRefreshTask(AdStaticBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		AdStaticBanner.markHidden(banner);
		banner.bannerImage.setVisibility(View.GONE);
	}
}
