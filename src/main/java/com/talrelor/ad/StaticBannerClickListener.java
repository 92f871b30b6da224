/*
 * Passes a tap on the banner image to openClick with the banner's response, context and listener
 * as they are at tap time.
 */
package com.talrelor.ad;

import android.view.View;

class StaticBannerClickListener implements View.OnClickListener {

	final AdStaticBanner banner;

	StaticBannerClickListener(AdStaticBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.openClick(banner.adResponse, banner.context, banner.listener);
	}
}
