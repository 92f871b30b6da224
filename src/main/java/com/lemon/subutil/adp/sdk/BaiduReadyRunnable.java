/*
 * Posted task that tells the Baidu adapter its interstitial is ready to show.
 */
package com.lemon.subutil.adp.sdk;

class BaiduReadyRunnable implements Runnable{

    final BaiduInterstitialListener listener;
    BaiduReadyRunnable(BaiduInterstitialListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.adapter.sendReadyed();
    }
}
