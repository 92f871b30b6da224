package com.talrelor.ad.floating;

/**
 * This class is for show FloatWindow, it is run by the FloatWindowService Handler.
 * 
 *
 */
final class ShowFloatTask implements Runnable {

	final ServiceTimerTask timerTask;
	
	ShowFloatTask(ServiceTimerTask timerTask){
		this.timerTask = timerTask;
	}
	
	@Override
	public final void run() {
		// Reads url and advertId at run time, so the latest values set by onStartCommand are used.
		FloatWindowManager.showFloat(timerTask.service.getApplicationContext(),
				timerTask.service.url, timerTask.service.advertId);
	}
}
