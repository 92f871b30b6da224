package com.talrelor.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the offer's links inside the offer page, so back can step through them.
 */
final class OfferWebViewClient extends WebViewClient {

	final OfferWebView offerView;

	OfferWebViewClient(OfferWebView offerView) {
		this.offerView = offerView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
