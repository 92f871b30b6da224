package com.lemon.play.doudizhu;

import android.view.View;

class ResultRunnable implements Runnable {
	final PanelView view;
	ResultRunnable(PanelView view) {
		this.view = view;
	}
	// the score is already saved; 继续 deals at once, 确定 leaves the restart button
	public void run() {
		MainUI ui = MainUI.uiinstance;
		int change = ui.game.deal.scoreChange();
		String text = change > 0 ? "你赢了！积分 +" + change : "你输了！积分 " + change;
		ui.restartView.setVisibility(View.VISIBLE);
		view.invalidate();
		ui.showDialog(text, "继续", new ContinueClickListener(view), "确定", new PanelInfoListener(view));
	}
}
