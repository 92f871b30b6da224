package com.talrelor.ad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

// Message 1 puts the loaded image in place and starts the show timers
class DynamicBannerHandler extends Handler {

	final AdDynamicBanner banner;

	DynamicBannerHandler(AdDynamicBanner banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !banner.stopped) {
			banner.imageView.setImageBitmap((Bitmap) msg.obj);
			banner.imageView.setVisibility(View.VISIBLE);
			// Clickable only once an ad is in place.
			banner.imageView.setOnClickListener(new DynamicBannerClickListener(banner));
			new AdEventReporter(1, banner.adResponse.getAdvertId(), banner.context);
			if (banner.listener != null) {
				banner.listener.onAdLoadSuccess();
			}
			AdDynamicBanner.stopTimers(banner);
			AdDynamicBanner.startTimers(banner);
		}
	}
}
