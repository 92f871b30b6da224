/*
 * Passes a tap on the popup image to openClick with the popup's response, context and listener.
 */
package com.talrelor.ad;

import android.view.View;

class PopupClickListener implements View.OnClickListener {

	final AdPopup popup;

	PopupClickListener(AdPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.openClick(popup.adResponse, popup.context, popup.listener);
	}
}
