package com.talrelor.ad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Puts the loaded image in place; the display time only counts from then on.
 */
final class OfferHandler extends Handler {

	final OfferWebView offerView;

	OfferHandler(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			offerView.adImage.setImageBitmap((Bitmap) msg.obj);
			offerView.progressBar.setVisibility(View.GONE);
			OfferWebView.startDismissTimer(offerView);
		}
	}
}
