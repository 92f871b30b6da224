package com.talrelor.ad;

import android.view.View;

/**
 * The close button of the full-screen image: the pending dismiss is dropped with the page.
 */
final class OfferBannerCloseListener implements View.OnClickListener {

	final OfferWebView offerView;

	OfferBannerCloseListener(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public void onClick(View v) {
		OfferWebView.stopDismissTimer(offerView);
		offerView.finish();
	}
}
