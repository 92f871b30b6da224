/*
 * Relays InMobi interstitial events to InmobiSdkAdapter. A load reports readiness only when the
 * adapter's interstitial is in the READY state, and failure otherwise; the success result is sent
 * later, when the screen is actually shown. Leaving the application is treated as the click and
 * counted on the core, and dismissal reports the close.
 */
package com.lemon.subutil.adp.sdk;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitial.State;
import com.inmobi.monetization.IMInterstitialListener;
import com.lemon.subutil.itl.SubutilInterstitialCore;
import com.lemon.subutil.util.L;

import java.util.Map;

class InmobiInterstitialListener implements IMInterstitialListener {

    final InmobiSdkAdapter adapter;
    InmobiInterstitialListener(InmobiSdkAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onDismissInterstitialScreen(IMInterstitial adInterstitial) {
        L.i("AdsMOGO SDK",
        				"InMobiSDK-> onDismissInterstitialScreen, adInterstitial: "
        						+ adInterstitial);
        adapter.sendCloseed();
    }

    @Override
    public void onInterstitialFailed(IMInterstitial adInterstitial,
            IMErrorCode errorCode) {
        L.i("AdsMOGO SDK",
        				"InMobiSDK-> onAdRequestFailed, onInterstitialFailed: "
        						+ adInterstitial + " ,errorCode: " + errorCode);
        // Interstitial failures carry no view.
        adapter.sendResult(false, null);
    }

    /**
     * Interactions are ignored; clicks are counted in onLeaveApplication instead.
     */
    @Override
    public void onInterstitialInteraction(IMInterstitial adInterstitial,
            Map<String, String> params) {
    }

    @Override
    public void onInterstitialLoaded(IMInterstitial adInterstitial) {
        L.i("AdsMOGO SDK", "InMobiSDK-> onInterstitialLoaded, adInterstitial: "
        		+ adInterstitial);
        	// The state is read from the adapter's mIMAdInterstitial, not the adInterstitial
        	// argument; any state other than READY is reported as a failed load.
        	if (adapter.mIMAdInterstitial.getState() == State.READY) {
        		adapter.sendReadyed();
        	} else {
        		adapter.sendResult(false, null);
        	}
        
    }

    @Override
    public void onLeaveApplication(IMInterstitial adInterstitial) {
        L.i("AdsMOGO SDK", "InMobiSDK-> onLeaveApplication, adInterstitial: "
        		+ adInterstitial);
        SubutilInterstitialCore core = adapter.adsMogoInterstitialCoreReference.get();
        if (core != null) {
            core.countClick(adapter.getRation());
        }
    }

    @Override
    public void onShowInterstitialScreen(IMInterstitial adInterstitial) {
        L.d_developer("AdsMOGO SDK", "InMobiSDK-> onShowInterstitialScreen, adInterstitial: "
        		+ adInterstitial);
        // Success is reported on display rather than on load, so a loaded ad that is never shown
        // produces only the ready signal.
        adapter.sendResult(true, null);
    }
}
