package com.lemon.play.doudizhu;

class NoticeRunnable implements Runnable {
	final PanelView view;
	NoticeRunnable(PanelView view) {
		this.view = view;
	}
	// nobody grabbed: the cards are dealt again once the player has read this
	public void run() {
		MainUI.uiinstance.showDialog("没有人抢地主，重新发牌", "确定", new PanelNoticeListener(view), null, null);
	}
}
