/*
 * Dialog button handler that only notifies the game with state 1.
 */
package com.lemon.play.doudizhu;

class StateClickListener implements android.content.DialogInterface.OnClickListener{
	final MainUI ui;
	
	StateClickListener(MainUI ui)
	{
		this.ui = ui;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		ui.game.notifyState(1);
	}
		
}
