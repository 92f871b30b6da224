/*
 * Dismisses the dialog it was built with when its view is tapped, closing the popup.
 */
package com.talrelor.ad;

import android.app.Dialog;
import android.view.View;

class PopupCloseListener implements View.OnClickListener {

	final Dialog dialog;

	PopupCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
