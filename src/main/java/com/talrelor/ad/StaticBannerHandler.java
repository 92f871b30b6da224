package com.talrelor.ad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

// Message 1 puts the loaded image in place and starts the show timers
class StaticBannerHandler extends Handler {

	final AdStaticBanner banner;

	StaticBannerHandler(AdStaticBanner banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			banner.bannerImage.setImageBitmap((Bitmap) msg.obj);
			banner.bannerImage.setVisibility(View.VISIBLE);
			// Clickable only once an ad is in place.
			banner.bannerImage.setOnClickListener(new StaticBannerClickListener(banner));
			new AdEventReporter(1, banner.adResponse.getAdvertId(), banner.context);
			if (banner.listener != null) {
				banner.listener.onAdLoadSuccess();
			}
			AdStaticBanner.stopTimers(banner);
			AdStaticBanner.startTimers(banner);
		}
	}
}
