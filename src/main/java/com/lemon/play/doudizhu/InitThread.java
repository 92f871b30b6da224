/*
 * Background thread that refreshes the board renderer and then enters the game's run loop.
 */
package com.lemon.play.doudizhu;

class InitThread extends Thread{
	final MainUI ui;
	
	InitThread(MainUI ui){
		this.ui = ui;
	}
	public void run()
	{
	 	// The renderer is refreshed before the loop starts.
	 	ui.board.renderer.refresh();
		ui.game.runLoop();		
	}

}
