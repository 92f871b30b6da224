// A plain stand-in for the Baidu Mobads SDK's interstitial listener (outside code, not shipped).
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdClick(InterstitialAd ad);

	void onAdDismissed();

	void onAdFailed(String error);

	void onAdPresent();

	void onAdReady();
}
