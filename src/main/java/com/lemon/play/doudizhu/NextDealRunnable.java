package com.lemon.play.doudizhu;

class NextDealRunnable implements Runnable {
	final PanelView view;
	NextDealRunnable(PanelView view) {
		this.view = view;
	}
	// deals again just as the restart button does
	public void run() {
		MainUI ui = MainUI.uiinstance;
		new RestartClickListener(ui).onClick(ui.restartView);
	}
}
