package com.talrelor.ad;

// The ad request's outcome, delivered on the main thread.
class AdResponseTask implements Runnable {

	final AdLoadTask task;

	AdResponseTask(AdLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.response != null) {
			task.callback.onAdResponse(task.response);
		} else {
			task.callback.notifyLoadFailed();
		}
	}
}
