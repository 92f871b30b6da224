// A plain stand-in for the Baidu Mobads SDK's interstitial ad (outside code, not shipped).
// No network. Its own rule: loadAd answers at once, ready for an ad place id of digits only,
// failed for any other; showAd shows the ad in a dialog, a tap on it is a click, closing it a dismissal.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd {

	final Context context;
	final String adPlaceId;
	InterstitialAdListener listener;
	boolean ready;

	public InterstitialAd(Context context, String adPlaceId) {
		this.context = context;
		this.adPlaceId = adPlaceId;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (adPlaceId.matches("[0-9]+")) {
			ready = true;
			listener.onAdReady();
		} else {
			listener.onAdFailed("invalid ad place id: " + adPlaceId);
		}
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		ready = false;
		TextView text = new TextView(activity);
		text.setText("百度广告 " + adPlaceId);
		text.setOnClickListener(new AdTapListener(this));
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(text);
		dialog.setOnDismissListener(new AdDismissListener(this));
		dialog.show();
		listener.onAdPresent();
	}
}
