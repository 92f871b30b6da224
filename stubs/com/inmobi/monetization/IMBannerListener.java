// A plain stand-in for the InMobi SDK's banner listener (outside code, not shipped).
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {

	void onBannerInteraction(IMBanner adView, Map<String, String> params);

	void onBannerRequestFailed(IMBanner adView, IMErrorCode errorCode);

	void onBannerRequestSucceeded(IMBanner adView);

	void onDismissBannerScreen(IMBanner adView);

	void onLeaveApplication(IMBanner adView);

	void onShowBannerScreen(IMBanner adView);
}
