package com.lemon.subutil.itl;

/**
 * Hears that a shown interstitial was closed.
 */
public interface SubutilInterstitialCloseedListener {

	void onInterstitialCloseed();
}
