// Part of the plain stand-in for the InMobi SDK: closing the interstitial's dialog dismisses its screen.
package com.inmobi.monetization;

import android.content.DialogInterface;

class InterstitialDismissListener implements DialogInterface.OnDismissListener {

	final IMInterstitial ad;

	InterstitialDismissListener(IMInterstitial ad) {
		this.ad = ad;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ad.state = IMInterstitial.State.INIT;
		ad.listener.onDismissInterstitialScreen(ad);
	}
}
