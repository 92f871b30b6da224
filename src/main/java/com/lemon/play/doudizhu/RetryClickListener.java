/*
 * Dialog handler that starts a new round with a 100-point penalty.
 */
package com.lemon.play.doudizhu;

class RetryClickListener implements android.content.DialogInterface.OnClickListener{
	final MainUI ui;
	RetryClickListener(MainUI ui){
		this.ui = ui;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		//重开
		MainUI.uiinstance.game.notifyState(1);
		
		// The penalty is applied and the saved state recomputed before the board restarts.
		MainUI.uiinstance.saveData.adjustScore(-100);
		MainUI.uiinstance.saveData.state = MainUI.uiinstance.saveData.computeState();
		
		// UI state 10 is set before the board restarts after a delay of 1000.
		MainUI.uiinstance.SetState(10);
		MainUI.uiinstance.board.startDelayed(1000);
	}		
}
