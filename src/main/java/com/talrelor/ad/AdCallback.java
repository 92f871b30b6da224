package com.talrelor.ad;

import android.graphics.Bitmap;

// Answers of an ad request, always on the main thread.
public interface AdCallback {

	void onAdResponse(AdResponse resp);

	void onImageLoaded(Bitmap bitmap);

	void notifyLoadFailed();
}
