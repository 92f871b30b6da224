// Part of the plain stand-in for the Baidu Mobads SDK: a tap on the shown ad is a click.
package com.baidu.mobads;

import android.view.View;

class AdTapListener implements View.OnClickListener {

	final InterstitialAd ad;

	AdTapListener(InterstitialAd ad) {
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		ad.listener.onAdClick(ad);
	}
}
