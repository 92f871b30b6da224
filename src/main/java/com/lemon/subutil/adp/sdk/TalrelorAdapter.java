/*
 * Runs the Talrelor SDK for one ration. handle reads appKey and appSecret from the ration key,
 * registers them with AdApplication, then branches on the config center's ad type.
 * TalrelorAdListenerImpl routes SDK callbacks into sendResult, sendReadyed and sendCloseed. Each
 * of these calls shoutdownTimer first, then fires its listener at most once before clearing it.
 * The activity and configCenter fields are set only in handle, so until it runs the send methods
 * deliver nothing and showInterstitialAd returns early.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.itl.SubutilInterstitialCore;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.talrelor.ad.AdApplication;
import com.talrelor.ad.AdFullScreen;
import com.talrelor.ad.AdPopup;
import com.talrelor.ad.AdStaticBanner;
import com.talrelor.ad.OTOAdListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Adapter for the Talrelor SDK. It handles two config-center ad types: 128 is an interstitial
 * reported ready at once and loaded on show, and 2 is a banner placed in the host view.
 */
public class TalrelorAdapter extends SubutilAdapter {


	public TalrelorAdapter(SubutilConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	private String appKey = "";
	private String appSecret = "";
	/**
	 * Static, so setADTalrelorTYPE affects every instance; it is read in showInterstitialAd to pick
	 * popup or full-screen.
	 */
	private static ADTalrelorTYPE adTalrelorAdTYPE = ADTalrelorTYPE.TALRELOR_INTERSTITIAL;
	private Activity activity;
	private SubutilConfigInterface adsMogoConfigInterface;
	SubutilConfigCenter configCenter;
	
    /**
     * Banner container built in handle for ad type 2; it stays null for type 128, so a timeout
     * then reports a null view.
     */
    LinearLayout linearLayout;
	
	 /**
	  * Kept only for the popup variant so requestTimeOut can close it; full-screen ads are not
	  * stored.
	  */
	 private AdPopup adPopup = null;


	/**
	 * If the activity is gone or finishing, the listener is neither called nor cleared.
	 */
	final void sendCloseed() {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoInterstitialCloseedListener != null) {
				adsMogoInterstitialCloseedListener.onInterstitialCloseed();
			}
			adsMogoInterstitialCloseedListener = null;
		}
	}

	private void sendReadyed() {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			setReadyed(true);
			if (adsMogoReadyCoreListener != null) {
				// The ration name goes to the listener, with a fixed fallback when it is null or
				// empty.
				String adName = getRation().name;
				if (TextUtils.isEmpty(adName)) {
					adName = "补余";
				}
				adsMogoReadyCoreListener.onReadyed(adName);
			}
			adsMogoReadyCoreListener = null;
		}
	}

	/**
	 * Delivers one load outcome to adsMogoCoreListener and then clears it, so a second callback or
	 * a later timeout is ignored. Both accepted ad types report success with the same code 104;
	 * any other type reports nothing, yet the listener is still cleared.
	 */
	final void sendResult(boolean isSuccess, ViewGroup view) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoCoreListener != null) {
				if (!isSuccess) {
					adsMogoCoreListener.requestAdFail(view);
				} else {
					if (configCenter.getAdType() == 2) {
							adsMogoCoreListener.requestAdSuccess(view, 104);
					}else if (configCenter.getAdType() == 128) {
						adsMogoCoreListener.requestAdSuccess(view, 104);				
					}
				}
				adsMogoCoreListener = null;
			}
		}
	}
	/**
	 * Receives callbacks for banner, popup and full-screen ads alike, and routes them by the
	 * config center's ad type.
	 */
	public class TalrelorAdListenerImpl implements OTOAdListener{

		@Override
		public void onClick() {
			L.d("AdsMOGO SDK", "talrelor onClick");
			if (configCenter != null){
				// Only interstitial clicks are counted; banner clicks are just logged.
				if (configCenter.getAdType() == 128) {
					SubutilInterstitialCore core = adsMogoInterstitialCoreReference.get();
					if(core != null) {
						core.countClick(getRation());
					};
				}
			}
		}

	

		@Override
		public void onAdLoadFailed() {
			L.e("AdsMOGO SDK", "talrelor onAdFailed ");
			// Interstitials fail with no view, banners with their container.
			if(configCenter.getAdType() == 128 ){
				sendResult(false,null);
			}else if(configCenter.getAdType() == 2){
				sendResult(false, linearLayout);
			}
			
		}

		@Override
		public void onAdLoadSuccess() {
			L.d_developer("AdsMOGO SDK", "talrelor onAdSuccess");
			if(configCenter.getAdType() == 128 ){
				sendResult(true,null);
			}else if(configCenter.getAdType() == 2){
				sendResult(true, linearLayout);
			}
			
		}

		

	

		@Override
		public void onAdReceivedFailed() {
			
		}

		@Override
		public void onAdReceivedSuccess() {
			
		}

	
		@Override
		public void onClose() {
			L.d("AdsMOGO SDK", "talrelor onClose");
			if(configCenter.getAdType() == 128 ){
				sendCloseed();
			}
		}
	
	}

	public static enum ADTalrelorTYPE {
		TALRELOR_INTERSTITIAL, TALRELOR_FULL,
	}

	/**
	 * Must be called before showInterstitialAd to take effect, and it applies to all instances.
	 */
	public static void setADTalrelorTYPE(ADTalrelorTYPE adTalrelorAdTYPE) {
		TalrelorAdapter.adTalrelorAdTYPE = adTalrelorAdTYPE;
	}

	@Override
	public Ration click() {
		 
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "talrelor finish");
	}


	@Override
	public void handle() {
		// Each missing link (config interface, activity reference, activity, config center) ends
		// handle without reporting any result.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if(adsMogoConfigInterface == null){
			return;
		}
		WeakReference<Activity> reference = adsMogoConfigInterface
				.getActivityReference();
		if (reference == null) {
			return;
		}
		activity = reference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface
				.getSubutilConfigCenter();
		if(configCenter == null){
		    return;
		}

        try {
            // The ration key is a JSON object; for example {"appKey":"a","appSecret":"b"} yields
            // appKey a and appSecret b. A missing field or a non-JSON key throws and is reported
            // as a failure.
            JSONObject jsonObject = new JSONObject(getRation().key);
            appKey= jsonObject.getString("appKey");
            appSecret = jsonObject.getString("appSecret");
        }catch (Exception e){
            L.e("AdsMOGO SDK","TalrelorAdapter get key err:"+e);
            sendResult(false,null);
            return;
        }
		// The instance is not stored; it is built with the credentials and activity before any ad
		// object.
		new AdApplication(appKey, appSecret,
				activity);

		// ad type 128 is shown later as an interstitial, 2 is a banner placed right away
		if (configCenter.getAdType() == 128) {
		    startFullTimer();
			// No Talrelor request is made yet; the popup or full-screen ad is loaded only in
			// showInterstitialAd.
			sendReadyed();
		} else if (configCenter.getAdType() == 2) {
			startTimer();
			// A centered wrap-content container is added to the host through addMogoView, centered
			// in its RelativeLayout parent, and the banner is built into it with a fresh listener.
			linearLayout = new LinearLayout(activity);
			linearLayout.setGravity(Gravity.CENTER);
			android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(layoutParams);
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	        adsMogoConfigInterface.addMogoView(linearLayout, lp);
	        new AdStaticBanner(activity, linearLayout,new TalrelorAdListenerImpl());
		}
	}
	
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "Talrelor Time out");
		// closeAd errors are caught and logged, so the failure below is still reported.
		try {
			if (adPopup != null) {
				adPopup.closeAd();	
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "talrelor adPopup.closeAd() Exception",e);
		}
		// If a result was already sent, the listener is already null and this does nothing.
		sendResult(false,linearLayout);
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// If startFullTimer throws, startTimer is used instead.
		try {
		    startFullTimer();
		}catch (Exception e){
		    startTimer();
		}
		// The static type picks the ad; its load callbacks report through sendResult, routed by
		// the config center's ad type.
		if (adTalrelorAdTYPE == ADTalrelorTYPE.TALRELOR_INTERSTITIAL) {
			adPopup = new AdPopup(activity,new TalrelorAdListenerImpl());
		} else if (adTalrelorAdTYPE == ADTalrelorTYPE.TALRELOR_FULL) {
			new AdFullScreen(activity,new TalrelorAdListenerImpl());
		}
	}

}
