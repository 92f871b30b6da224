/*
 * Dialog handler that notifies the game, docks the saved score by 100, recomputes the saved state,
 * and ends the process.
 */
package com.lemon.play.doudizhu;

class QuitClickListener implements android.content.DialogInterface.OnClickListener{
	final MainUI ui;
	QuitClickListener(MainUI ui){
		this.ui = ui;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		MainUI.uiinstance.game.notifyState(1);
		
		// The score change and state recomputation must come before killProcess, since nothing
		// runs after it.
		MainUI.uiinstance.saveData.adjustScore(-100);
		MainUI.uiinstance.saveData.state = MainUI.uiinstance.saveData.computeState();
		//关闭窗口
		android.os.Process.killProcess(android.os.Process.myPid());  
	}		
}
