package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mobads.InterstitialAd;
import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import org.json.JSONObject;

/**
 * Adapter for Baidu's interstitial; Baidu serves no banner here, so only ad type 128 loads. The
 * ration key is JSON holding adPlaceId. Loading reports ready; showing reports success.
 */
public class BaiduJsonAdapter extends SubutilAdapter {

	public BaiduJsonAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	private Activity activity;
	SubutilConfigCenter configCenter;
	InterstitialAd interAd;
	/** Ready and click are posted here; finish() clears it so late callbacks are dropped. */
	Handler handler;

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

	/** Delivers the outcome at most once; success carries Baidu's platform id, 44. */
	final void sendResult(boolean isSuccess, ViewGroup view) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoCoreListener != null) {
				if (isSuccess) {
					adsMogoCoreListener.requestAdSuccess(view, 44);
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
		if (configCenter.getAdType() != 128) {
			return;
		}
		String adPlaceId;
		try {
			adPlaceId = new JSONObject(getRation().key).getString("adPlaceId");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "BaiduJsonAdapter get key err:" + e);
			sendResult(false, null);
			return;
		}
		handler = new Handler(Looper.getMainLooper());
		// Before the request, so an answer given at once still stops it.
		startFullTimer();
		interAd = new InterstitialAd(activity, adPlaceId);
		interAd.setListener(new BaiduInterstitialListener(this));
		interAd.loadAd();
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		if (interAd != null && interAd.isAdReady()) {
			interAd.showAd(activity);
			sendResult(true, null);
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "baidu Time out");
		sendResult(false, null);
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "baidu finish");
		handler = null;
	}
}
