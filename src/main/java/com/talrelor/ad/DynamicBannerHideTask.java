package com.talrelor.ad;

import android.view.View;

// The ad's hide delay is over, hide it and bring it back after the retry delay
class DynamicBannerHideTask implements Runnable {

	final AdDynamicBanner banner;

	DynamicBannerHideTask(AdDynamicBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		AdDynamicBanner.markClosed(banner);
		banner.imageView.setVisibility(View.INVISIBLE);
		banner.hideHandler.postDelayed(banner.refreshRunnable, banner.retryDelayMs);
	}
}
