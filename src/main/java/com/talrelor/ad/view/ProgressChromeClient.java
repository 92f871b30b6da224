/*
 * Chrome client that drives a ProgressWebView's progress bar from page-load progress. At 100 the
 * bar is hidden; any lower value makes it visible again and sets its progress.
 */
package com.talrelor.ad.view;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * This class is WebChrome class for WebView, it include the Progress for WebView load complete.
 * 
 * 
 */
public final class ProgressChromeClient extends WebChromeClient {

	final ProgressWebView webView;
	
	public ProgressChromeClient(ProgressWebView webView){
		this.webView = webView;
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Passes through unchanged, so alerts get the default WebChromeClient behaviour.
		return super.onJsAlert(view, url, message, result);
	};

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// A finished load hides the bar; the first progress value below 100 from the next load
		// shows it again.
		if (newProgress == 100) {
			webView.progressBar.setVisibility(View.GONE);
		} else {
			if (webView.progressBar.getVisibility() == View.GONE) {
				webView.progressBar.setVisibility(View.VISIBLE);
			}
			// Page progress runs from 0 to 100, which matches a ProgressBar's default maximum of
			// 100.
			webView.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	};
}
