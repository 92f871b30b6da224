package com.talrelor.ad;

/**
 * Closes the full-screen image when its display time is up.
 */
final class OfferDismissTask implements Runnable {

	final OfferWebView offerView;

	OfferDismissTask(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public void run() {
		offerView.timerRunning = false;
		offerView.finish();
	}
}
