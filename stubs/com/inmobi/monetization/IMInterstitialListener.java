// A plain stand-in for the InMobi SDK's interstitial listener (outside code, not shipped).
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {

	void onDismissInterstitialScreen(IMInterstitial adInterstitial);

	void onInterstitialFailed(IMInterstitial adInterstitial, IMErrorCode errorCode);

	void onInterstitialInteraction(IMInterstitial adInterstitial, Map<String, String> params);

	void onInterstitialLoaded(IMInterstitial adInterstitial);

	void onLeaveApplication(IMInterstitial adInterstitial);

	void onShowInterstitialScreen(IMInterstitial adInterstitial);
}
