/*
 * Adds the banner image to the host layout, filling it both ways, and keeps those params on the
 * banner; as a Runnable it can be posted to the UI thread.
 */
package com.talrelor.ad;

import android.view.ViewGroup;

// Puts the banner image into the host layout
class StaticBannerInitTask implements Runnable {

	final AdStaticBanner banner;

	StaticBannerInitTask(AdStaticBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		banner.layout.addView(banner.bannerImage, banner.layoutParams);
	}
}
