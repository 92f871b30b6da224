package com.talrelor.ad;

import android.view.View;

/**
 * The close button of the web offer page.
 */
final class OfferCloseClickListener implements View.OnClickListener {

	final OfferWebView offerView;

	OfferCloseClickListener(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public void onClick(View v) {
		offerView.finish();
	}
}
