/*
 * Handler that copies the shared ui.progress value onto the progress bar.
 */
package com.lemon.play.doudizhu;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
	final MainUI ui;
	ProgressHandler(MainUI ui){
		this.ui = ui;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// The bar takes ui.progress as it stands when the message is handled, not a value
			// carried in the message; other what codes are ignored.
			case 4369:
				ui.progressBar.setProgress(ui.progress);
				break;
		}
	}
}
