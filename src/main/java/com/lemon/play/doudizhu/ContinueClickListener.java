/*
 * Dialog handler that resumes play by notifying the game, setting UI state 10, and restarting the
 * board after a short delay.
 */
package com.lemon.play.doudizhu;

class ContinueClickListener implements android.content.DialogInterface.OnClickListener{
	final PanelView view;
	ContinueClickListener(PanelView view){
		this.view = view;
	}
	public void onClick(android.content.DialogInterface dialog, int which)
	{
		//继续
		MainUI.uiinstance.game.notifyState(1);
		MainUI.uiinstance.SetState(10);
		// The board restarts after a delay of 300, following the state changes above.
		MainUI.uiinstance.board.startDelayed(300);
	}		
}
