package com.lemon.subutil.itl;

import android.view.ViewGroup;

/**
 * Hears the outcome of one ad request. The code names the platform that served the ad.
 */
public interface SubutilCoreListener {

	void requestAdSuccess(ViewGroup view, int code);

	void requestAdFail(ViewGroup view);
}
