/*
 * A tap on the banner image passes the banner's current adResponse, context and listener to its
 * openClick.
 */
package com.talrelor.ad;

import android.view.View;

class DynamicBannerClickListener implements View.OnClickListener {

	final AdDynamicBanner banner;

	DynamicBannerClickListener(AdDynamicBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.openClick(banner.adResponse, banner.context, banner.listener);
	}
}
