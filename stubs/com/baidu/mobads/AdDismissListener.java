// Part of the plain stand-in for the Baidu Mobads SDK: closing the ad's dialog dismisses the ad.
package com.baidu.mobads;

import android.content.DialogInterface;

class AdDismissListener implements DialogInterface.OnDismissListener {

	final InterstitialAd ad;

	AdDismissListener(InterstitialAd ad) {
		this.ad = ad;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ad.listener.onAdDismissed();
	}
}
