/*
 * Runnable that calls refreshView on the panel when it is posted to run.
 */
package com.lemon.play.doudizhu;

class ViewUpdateRunnable implements Runnable
{
	final PanelView view;
	
	ViewUpdateRunnable(PanelView view){
		this.view = view;
	}
	public void run()
	{
		view.refreshView();
	}
}
