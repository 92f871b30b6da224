// A plain stand-in for the InMobi SDK's banner view (outside code, not shipped).
// No network. Its own rule: loadBanner answers at once; an app id of 32 hex digits fills the
// banner with a text ad, any other is an invalid request.
package com.inmobi.monetization;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IMBanner extends RelativeLayout {

	public static final int INMOBI_AD_UNIT_320X50 = 15;

	final String appId;
	IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
		this.appId = appId;
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		if (appId.matches("[0-9a-f]{32}")) {
			TextView text = new TextView(getContext());
			text.setText("InMobi 广告");
			addView(text);
			listener.onBannerRequestSucceeded(this);
		} else {
			listener.onBannerRequestFailed(this, IMErrorCode.INVALID_REQUEST);
		}
	}
}
