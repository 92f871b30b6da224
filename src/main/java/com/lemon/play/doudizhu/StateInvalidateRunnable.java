/*
 * Sets UI state 17 and then invalidates the panel so its next draw sees that state.
 */
package com.lemon.play.doudizhu;

class StateInvalidateRunnable implements Runnable
{
	final PanelView view;
	
	StateInvalidateRunnable(PanelView view){
		this.view = view;
	}
	public void run()
	{
		MainUI.uiinstance.SetState(17);
		// invalidate only schedules a redraw, so the state is set first.
		view.invalidate();
    }
}
