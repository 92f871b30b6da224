/*
 * Forwards Baidu interstitial events to the owning BaiduJsonAdapter. Failure and dismissal are
 * reported straight away, while ready and click are wrapped in runnables posted to the adapter's
 * handler.
 */
package com.lemon.subutil.adp.sdk;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.lemon.subutil.util.L;

class BaiduInterstitialListener implements InterstitialAdListener{

    final BaiduJsonAdapter adapter;
    BaiduInterstitialListener(BaiduJsonAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onAdClick(InterstitialAd ad) {
        L.i("AdsMOGO SDK", "baidu InterstitialAd onAdClick");
        // With no handler the click is dropped rather than counted.
        if (adapter.handler != null) {
            adapter.handler.post(new BaiduClickRunnable(this));
        }
    }

    @Override
    public void onAdDismissed() {
        L.i("AdsMOGO SDK", "baidu InterstitialAd onAdDismissed");
        adapter.sendCloseed();
    }

    @Override
    public void onAdFailed(String error) {
        L.e("AdsMOGO SDK", "baidu InterstitialAd onAdFailed :" + error);
        // A failed load carries no view, so null goes with the failure.
        adapter.sendResult(false, null);
    }

    @Override
    public void onAdPresent() {
        L.d_developer("AdsMOGO SDK", "baidu InterstitialAd onAdPresent");
    }

    @Override
    public void onAdReady() {
        L.i("AdsMOGO SDK", "baidu InterstitialAd onAdReady");
        // Readiness is likewise lost if no handler is set.
        if (adapter.handler != null) {
            adapter.handler.post(new BaiduReadyRunnable(this));
        }
    }

}
