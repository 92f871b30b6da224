/*
 * Dialog handler that notifies the game with state 1 and then ends the whole app process.
 */
package com.lemon.play.doudizhu;

class ExitClickListener implements android.content.DialogInterface.OnClickListener{
	final MainUI ui;
	ExitClickListener(MainUI ui){
		this.ui = ui;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		dialog.dismiss();
		MainUI.uiinstance.game.notifyState(1);
		// Killing the process ends the app, so nothing can run after this call.
		android.os.Process.killProcess(android.os.Process.myPid());  
	}
}
