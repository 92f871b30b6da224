/*
 * A WebView with a horizontal ProgressBar added as a child at its top-left, full width. The view
 * installs ProgressChromeClient so page-load progress updates the bar. On every scroll the bar is
 * moved to the new scroll offset, so it stays at the top of the visible area.
 */
package com.talrelor.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * This class is WebView add progress view function.
 * 
 *
 */
public class ProgressWebView extends WebView {

	ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// WebView extends AbsoluteLayout, so these params place the child at absolute position (0,
		// 0).
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
		addView(progressBar);
		// Setting a different chrome client later would stop the progress bar from being updated.
		setWebChromeClient(new ProgressChromeClient(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The cast relies on the AbsoluteLayout params set in the constructor; scrolling to (0,
		// 200) puts the bar at y = 200, the top edge of what is on screen.
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
