package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMInterstitial;
import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

/**
 * Adapter for InMobi; the ration key is the InMobi app id. Ad type 2 places a banner in the host
 * view, 128 loads an interstitial that showInterstitialAd shows.
 */
public class InmobiSdkAdapter extends SubutilAdapter {

	public InmobiSdkAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	private Activity activity;
	SubutilConfigCenter configCenter;
	IMBanner mIMAdView;
	IMInterstitial mIMAdInterstitial;

	/** Reports a close at most once, unless the activity is finishing. */
	final void sendCloseed() {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoInterstitialCloseedListener != null) {
				adsMogoInterstitialCloseedListener.onInterstitialCloseed();
			}
			adsMogoInterstitialCloseedListener = null;
		}
	}

	/** Marks ready and notifies once. */
	final void sendReadyed() {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			setReadyed(true);
			if (adsMogoReadyCoreListener != null) {
				adsMogoReadyCoreListener.onReadyed(getRation().name);
			}
			adsMogoReadyCoreListener = null;
		}
	}

	/** Delivers the outcome at most once; success carries InMobi's platform id, 18. */
	final void sendResult(boolean isSuccess, ViewGroup view) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoCoreListener != null) {
				if (isSuccess) {
					adsMogoCoreListener.requestAdSuccess(view, 18);
				} else {
					adsMogoCoreListener.requestAdFail(view);
				}
				adsMogoCoreListener = null;
			}
		}
	}

	@Override
	public void handle() {
		SubutilConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		activity = configInterface.getActivityReference().get();
		configCenter = configInterface.getSubutilConfigCenter();
		// Each timer starts before its request, so an answer given at once still stops it.
		if (configCenter.getAdType() == 2) {
			startTimer();
			mIMAdView = new IMBanner(activity, getRation().key, IMBanner.INMOBI_AD_UNIT_320X50);
			mIMAdView.setIMBannerListener(new InmobiBannerListener(this));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			configInterface.addMogoView(mIMAdView, lp);
			mIMAdView.loadBanner();
		} else if (configCenter.getAdType() == 128) {
			startFullTimer();
			mIMAdInterstitial = new IMInterstitial(activity, getRation().key);
			mIMAdInterstitial.setIMInterstitialListener(new InmobiInterstitialListener(this));
			mIMAdInterstitial.loadInterstitial();
		}
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		if (mIMAdInterstitial != null) {
			mIMAdInterstitial.show();
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "InMobi Time out");
		sendResult(false, mIMAdView);
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "InMobi finish");
	}
}
