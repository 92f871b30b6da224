/*
 * Builds and shows the popup's dialog on the handler's thread once the image arrives as message 1:
 * tapping the image opens the click-through, a close icon dismisses the dialog, and dismissal
 * reports onClose.
 */
package com.talrelor.ad;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// Message 1 shows the loaded image in a dialog with a close button
class PopupHandler extends Handler {

	final AdPopup popup;

	PopupHandler(AdPopup popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		// closeAd before the image came: nothing is shown.
		if (msg.what == 1 && !popup.closed) {
			Dialog dialog = new Dialog(popup.context);
			// Dialog requires window features before content is set, so this has to come before
			// setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			RelativeLayout root = new RelativeLayout(popup.context);
			ImageView image = new ImageView(popup.context);
			image.setImageBitmap((Bitmap) msg.obj);
			image.setOnClickListener(new PopupClickListener(popup));
			root.addView(image);
			ImageView close = new ImageView(popup.context);
			close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			close.setOnClickListener(new PopupCloseListener(dialog));
			// The icon is wrap-sized and pinned to the top-right corner, and added after the image
			// so it draws over it.
			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			root.addView(close, closeParams);
			dialog.setContentView(root);
			// Set before show, so both the close icon and the back key end in onClose.
			dialog.setOnDismissListener(new PopupDismissListener(popup));
			dialog.show();
			// The shown event went out with the response (AdPopup.onAdResponse).
			if (popup.listener != null) {
				popup.listener.onAdLoadSuccess();
			}
		}
	}
}
