package com.lemon.subutil.itl;

/**
 * Hears that an interstitial is loaded and can be shown; the name is the ration's.
 */
public interface SubutilReadyCoreListener {

	void onReadyed(String name);
}
