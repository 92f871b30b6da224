package com.lemon.subutil.itl;

import com.lemon.subutil.model.obj.Ration;

/**
 * The host's interstitial core; adapters report each click on an interstitial to it.
 */
public interface SubutilInterstitialCore {

	void countClick(Ration ration);
}
