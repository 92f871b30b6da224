/*
 * Click handler for the restart view that resets the game, data and board, then hides itself.
 */
package com.lemon.play.doudizhu;

import android.view.View;

//***********************重新开始事件***************************************************************
class RestartClickListener implements View.OnClickListener{
	final MainUI ui;
	
	RestartClickListener(MainUI ui)
	{
		this.ui = ui;
	}
	public void onClick(View view)
	{
        // Order matters: game state, data and board are all reset before the final notifyState(1),
        // so the game is notified only afterwards.
        ui.game.resetState(7);			   
        ui.InitData();
        ui.restartView.setVisibility(View.GONE);
        ui.board.reset();
        ui.game.notifyState(1);

	}
}
