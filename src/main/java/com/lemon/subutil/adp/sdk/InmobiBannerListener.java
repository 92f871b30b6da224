/*
 * Relays InMobi banner events to InmobiSdkAdapter: request success and failure each become one
 * sendResult call carrying the adapter's mIMAdView, while interaction, screen and leave events are
 * only logged.
 */
package com.lemon.subutil.adp.sdk;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.lemon.subutil.util.L;

import java.util.Map;

class InmobiBannerListener implements IMBannerListener{

    final InmobiSdkAdapter adapter;
    InmobiBannerListener(InmobiSdkAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onBannerInteraction(IMBanner adView, Map<String, String> params) {
        L.i("AdsMOGO SDK",
        				"InMobiSDK-> onBannerInteraction, adView: " + adView);
    }

    /**
     * Failure still passes the adapter's own banner view, not the adView argument, so the caller
     * gets the same view in both outcomes.
     */
    @Override
    public void onBannerRequestFailed(IMBanner adView, IMErrorCode errorCode) {
        L.i("AdsMOGO SDK", "InMobiSDK-> onAdRequestFailed, adView: " + adView
        		+ " ,errorCode: " + errorCode);
        adapter.sendResult(false, adapter.mIMAdView);
    }

    /**
     * Success is reported as soon as the request completes, with no check on the banner's state.
     */
    @Override
    public void onBannerRequestSucceeded(IMBanner adView) {
        L.d_developer("AdsMOGO SDK",
        				"InMobiSDK-> onBannerRequestSucceeded, adView: "
        						+ adView);
        adapter.sendResult(true, adapter.mIMAdView);
    }

    /**
     * No clicks are counted by this listener; none of the logging-only callbacks touch the
     * adapter.
     */
    @Override
    public void onDismissBannerScreen(IMBanner adView) {
        L.i("AdsMOGO SDK", "InMobiSDK-> onDismissBannerScreen, adView: "
        		+ adView);
    }

    @Override
    public void onLeaveApplication(IMBanner adView) {
        L.i("AdsMOGO SDK", "InMobiSDK-> onLeaveApplication, adView: " + adView);
    }

    @Override
    public void onShowBannerScreen(IMBanner adView) {
        L.i("AdsMOGO SDK", "InMobiSDK-> onShowBannerScreen, adView: " + adView);
    }
    
}
