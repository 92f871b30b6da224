package com.talrelor.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the full-screen image opens the ad's url in the browser.
 */
final class OfferImageClickListener implements View.OnClickListener {

	final OfferWebView offerView;

	OfferImageClickListener(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public void onClick(View v) {
		offerView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offerView.url)));
	}
}
