package com.talrelor.ad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Tells the user how the photo upload goes: 0 is its loading text, 100 success, any other code
 * a failure with its reason.
 */
final class OfferProgressHandler extends Handler {

	final OfferWebView offerView;

	OfferProgressHandler(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public void handleMessage(Message msg) {
		String text;
		if (msg.what == 0) {
			text = (String) msg.obj;
		} else if (msg.what == 100) {
			text = "照片上传成功";
		} else {
			text = "照片上传失败：" + msg.obj;
		}
		Toast.makeText(offerView, text, Toast.LENGTH_SHORT).show();
	}
}
