/*
 * Timer callback that checks once a second whether this package's process is in the foreground. It
 * posts a ShowFloatTask when the process is foreground and no float is shown. It posts a
 * HideFloatTask when the process is in the background and a float is shown. All window changes go
 * through the service handler rather than the timer thread.
 */
package com.talrelor.ad.floating;

import com.talrelor.ad.util.ProcessChecker;

import java.util.TimerTask;

/**
 * This class is TimerTask callback.
 * 
 * 
 */
final class ServiceTimerTask extends TimerTask {

	final FloatWindowService service;

	ServiceTimerTask(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Foreground state is queried separately in each branch, so a change between the two calls
		// can make a tick do nothing.
		if (ProcessChecker.isProcessForeground(
				service.getApplicationContext(), service.getPackageName())
				&& !FloatWindowManager.isShowing()) {
			// Status:Foreground
			service.handler.post(new ShowFloatTask(this));
		} else if (!ProcessChecker.isProcessForeground(service
				.getApplicationContext(), service.getPackageName())
				&& FloatWindowManager.isShowing()) {
			// Status:Background
			service.handler.post(new HideFloatTask(this));
		}
	}
}
