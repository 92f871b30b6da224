/*
 * Counts a click on the Baidu interstitial for the adapter's ration, as a posted task; it does
 * nothing when the core reference or the core it holds is absent.
 */
package com.lemon.subutil.adp.sdk;

import com.lemon.subutil.itl.SubutilInterstitialCore;

class BaiduClickRunnable implements Runnable {

    final BaiduInterstitialListener listener;
    BaiduClickRunnable(BaiduInterstitialListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.adapter.adsMogoInterstitialCoreReference != null) {
            SubutilInterstitialCore core = listener.adapter.adsMogoInterstitialCoreReference
                    .get();
            if (core != null) {
                core.countClick(listener.adapter.getRation());
            }
        }
    }
}
