// Part of the plain stand-in for the InMobi SDK: a tap on the interstitial leaves the app for the ad.
package com.inmobi.monetization;

import android.view.View;

class InterstitialTapListener implements View.OnClickListener {

	final IMInterstitial ad;

	InterstitialTapListener(IMInterstitial ad) {
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		ad.listener.onLeaveApplication(ad);
	}
}
