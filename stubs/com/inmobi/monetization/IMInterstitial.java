// A plain stand-in for the InMobi SDK's interstitial (outside code, not shipped).
// No network. Its own rule: loadInterstitial answers at once; an app id of 32 hex digits is
// READY, any other is an invalid request. show shows the ad in a dialog: a tap on it leaves
// the app for the ad, closing it dismisses the screen.
package com.inmobi.monetization;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class IMInterstitial {

	public enum State {
		INIT, READY, ACTIVE
	}

	final Activity activity;
	final String appId;
	IMInterstitialListener listener;
	State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		if (appId.matches("[0-9a-f]{32}")) {
			state = State.READY;
			listener.onInterstitialLoaded(this);
		} else {
			listener.onInterstitialFailed(this, IMErrorCode.INVALID_REQUEST);
		}
	}

	public State getState() {
		return state;
	}

	public void show() {
		if (state != State.READY) {
			return;
		}
		state = State.ACTIVE;
		TextView text = new TextView(activity);
		text.setText("InMobi 插屏广告");
		text.setOnClickListener(new InterstitialTapListener(this));
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(text);
		dialog.setOnDismissListener(new InterstitialDismissListener(this));
		dialog.show();
		listener.onShowInterstitialScreen(this);
	}
}
