package com.lemon.subutil.controller.adsmogoconfigsource;

/**
 * The host's config for one placement: the ad type asked for (2 banner, 128 interstitial).
 */
public class SubutilConfigCenter {

	public int adType;

	public int getAdType() {
		return adType;
	}
}
