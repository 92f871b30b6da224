/*
 * Dialog handler that notifies the game with state 1 and then dismisses the dialog.
 */
package com.lemon.play.doudizhu;

class DismissClickListener implements android.content.DialogInterface.OnClickListener{
	final MainUI ui;
	
	DismissClickListener(MainUI ui){
		this.ui = ui;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		MainUI.uiinstance.game.notifyState(1);
		dialog.dismiss();
	}
}
