/*
 * Handler that hides the shared animation view when it receives a message with what equal to 0.
 */
package com.lemon.play.doudizhu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler{
	final MainUI ui;
	HideHandler(MainUI ui){
		this.ui = ui;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Messages with any other what value are ignored.
			case 0:
				ui.animationView.setVisibility(View.GONE);
				break;
		}
	}
}
