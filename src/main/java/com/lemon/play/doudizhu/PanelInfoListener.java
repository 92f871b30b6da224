/*
 * Dialog button handler that only notifies the game with state 1.
 */
package com.lemon.play.doudizhu;

class PanelInfoListener implements android.content.DialogInterface.OnClickListener{
	final PanelView view;
	PanelInfoListener(PanelView view){
		this.view = view;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		MainUI.uiinstance.game.notifyState(1);
	}
	
}
