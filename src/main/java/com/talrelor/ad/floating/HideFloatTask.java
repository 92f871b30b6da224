package com.talrelor.ad.floating;

/**
 * This class is for hide floating window, it will run on main UI Thread.
 * 
 *
 */
final class HideFloatTask implements Runnable {

	final ServiceTimerTask timerTask;
	
	HideFloatTask(ServiceTimerTask timerTask){
		this.timerTask = timerTask;
	}
	
	@Override
	public final void run() { 
		// Does nothing if the window is already gone, since removeFloat checks for null.
		FloatWindowManager.removeFloat(
				timerTask.service.getApplicationContext());
	}
}
