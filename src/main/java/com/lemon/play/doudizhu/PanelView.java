package com.lemon.play.doudizhu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The table. The renderer draws and hit-tests it; seat 0's bids and plays start here on the UI
 * thread and wake the loop.
 */
public class PanelView extends View {
	TableRenderer renderer;

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderer = new TableRenderer();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		MainUI ui = MainUI.uiinstance;
		ui.screenWidth = w;
		ui.screenHeight = h;
		renderer.layout(0, 0, w, h);
		renderer.loadBackground();
		// refresh() scales to the sizes just laid out, so loading can start only now
		if (ui.initThread == null) {
			ui.initThread = new InitThread(ui);
			ui.initThread.setDaemon(true);
			ui.initThread.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// the loop thread changes the deal while holding this lock
		synchronized (MainUI.uiinstance.game) {
			renderer.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (MainUI.uiinstance.game) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				renderer.handlePress(event.getX(), event.getY());
			else if (event.getAction() == MotionEvent.ACTION_UP)
				renderer.handleTouch(event.getX(), event.getY());
		}
		return true;
	}

	void onQiang() {
		if (MainUI.uiinstance.game.deal.bid(0, true))
			MainUI.uiinstance.game.notifyState(2);
		invalidate();
	}

	void onBuQiang() {
		if (MainUI.uiinstance.game.deal.bid(0, false))
			MainUI.uiinstance.game.notifyState(2);
		invalidate();
	}

	void onChu() {
		MainUI ui = MainUI.uiinstance;
		// the buttons are hit-tested even when it is not seat 0's turn
		if (!ui.IsWaiting())
			return;
		renderer.copySelectedCards();
		if (renderer.mSelectedCount == 0) {
			ui.showDialog("请先选择要出的牌", "确定", new PanelOkListener(this), null, null);
		}
		else if (ui.game.deal.play(0, renderer.mSelectedCards, renderer.mSelectedCount)) {
			renderer.clearSelection();
			ui.game.notifyState(2);
		}
		else {
			ui.showDialog("出牌不符合规则", "确定", new PanelTipListener(this), null, null);
		}
		invalidate();
	}

	void onBuChu() {
		MainUI ui = MainUI.uiinstance;
		if (!ui.IsWaiting())
			return;
		if (ui.game.deal.pass(0)) {
			renderer.clearSelection();
			ui.game.notifyState(2);
		}
		else {
			ui.showDialog("您是首家，必须出牌", "确定", new PanelWarningListener(this), null, null);
		}
		invalidate();
	}

	void startDelayed(int ms) {
		postDelayed(new NextDealRunnable(this), ms);
	}

	void reset() {
		renderer.clearSelection();
		renderer.mHoverButton = -1;
		invalidate();
	}

	void refreshView() {
		invalidate();
	}
}
