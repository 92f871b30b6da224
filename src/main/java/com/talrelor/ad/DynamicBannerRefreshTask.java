package com.talrelor.ad;

import android.view.View;

// Shows the hidden ad again unless closeAd stopped the banner
class DynamicBannerRefreshTask implements Runnable {

	final AdDynamicBanner banner;

	DynamicBannerRefreshTask(AdDynamicBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		if (!banner.stopped) {
			banner.imageView.setVisibility(View.VISIBLE);
		}
	}
}
