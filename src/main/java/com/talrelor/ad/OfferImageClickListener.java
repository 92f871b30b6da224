package com.talrelor.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the full-screen image opens the ad's url in the browser, reports the click and tells the listener.
 */
final class OfferImageClickListener implements View.OnClickListener {

	final OfferWebView offerView;

	OfferImageClickListener(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public void onClick(View v) {
		offerView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offerView.url)));
		new AdEventReporter(0, offerView.advertId, offerView);
		if (OfferWebView.listener != null) {
			OfferWebView.listener.onClick();
		}
	}
}
