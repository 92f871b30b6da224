package com.talrelor.ad;

import android.content.DialogInterface;

// The popup closed, by its button or the back key.
class PopupDismissListener implements DialogInterface.OnDismissListener {

	final AdPopup popup;

	PopupDismissListener(AdPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (popup.listener != null) {
			popup.listener.onClose();
		}
	}
}
