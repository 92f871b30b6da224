/*
 * Builds a RelativeLayout that holds the banner's image view and adds it to the banner's host
 * layout.
 */
package com.talrelor.ad;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

// Puts the banner's container with its image into the host layout
class DynamicBannerInitTask implements Runnable {

	final AdDynamicBanner banner;

	DynamicBannerInitTask(AdDynamicBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.containerLayout = new RelativeLayout(banner.context);
		// FILL_PARENT in both directions, so the image takes up the container's whole area.
		banner.imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		banner.containerLayout.addView(banner.imageView, banner.imageParams);
		banner.layout.addView(banner.containerLayout);
	}
}
