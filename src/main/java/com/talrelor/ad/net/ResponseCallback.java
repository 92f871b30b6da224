package com.talrelor.ad.net;

import java.util.HashMap;

/**
 * The upload as the offer page drives it and as ImageUploader answers it.
 */
public interface ResponseCallback {

	void setLoadingText(String text);

	void upload(HashMap params);

	void onResponse(int code, String msg, String body);
}
