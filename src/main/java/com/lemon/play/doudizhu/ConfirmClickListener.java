/*
 * Dialog button handler that only notifies the game with state 1.
 */
package com.lemon.play.doudizhu;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener{
	final MainUI ui;
	ConfirmClickListener(MainUI ui){
		this.ui = ui;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		MainUI.uiinstance.game.notifyState(1);
	}		
}
