package com.lemon.subutil.adp;

/**
 * Fires when a request took too long.
 */
class RequestTimeoutRunnable implements Runnable {

	final SubutilAdapter adapter;

	RequestTimeoutRunnable(SubutilAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.requestTimeOut();
	}
}
