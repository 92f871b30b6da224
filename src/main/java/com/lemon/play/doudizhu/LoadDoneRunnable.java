package com.lemon.play.doudizhu;

import android.view.View;

class LoadDoneRunnable implements Runnable {
	final MainUI ui;
	LoadDoneRunnable(MainUI ui) {
		this.ui = ui;
	}
	// all ten batches are in: the bar goes and the table shows
	public void run() {
		ui.progressBar.setVisibility(View.GONE);
		ui.board.invalidate();
	}
}
