package com.lemon.play.doudizhu;

import java.util.Random;

/**
 * Runs the deals on InitThread. The computer seats act here; seat 0 acts on the UI thread through
 * PanelView; redraws, dialogs and animations are posted to the UI thread while the loop waits.
 * notifyState codes: 1 a dialog closed, 2 seat 0 acted, 7 the frame animation ended, 8 the plane
 * animation started.
 */
public class GameController {
	final MainUI ui;
	Deal deal;
	boolean soundEnabled = true;
	boolean hintEnabled = true;
	boolean selfVoiceMale = true;
	boolean leftVoiceMale = true;
	boolean rightVoiceMale = true;
	// ms before each computer move (the bottom cards show twice as long); tests set it to 0
	int pause = 800;
	// codes from notifyState the loop has not taken yet, one bit each
	int signals;
	// a back-key or menu dialog is open: the computer seats wait for its button
	volatile boolean paused;
	// resetState asked for the next deal
	boolean dealWanted;

	GameController(MainUI ui) {
		this.ui = ui;
		deal = new Deal(new Random());
	}

	synchronized void notifyState(int s) {
		signals |= 1 << s;
		if (s == 1)
			paused = false;
		notifyAll();
	}

	// starts over with only s pending; the next deal follows the next notifyState(1)
	synchronized void resetState(int s) {
		signals = 1 << s;
		dealWanted = true;
	}

	void runLoop() {
		try {
			while (true) {
				synchronized (this) {
					dealWanted = false;
					signals = 0;
					deal.newDeal();
				}
				ui.hideHandler.sendEmptyMessage(0);
				update();
				while (deal.GetState() == 12 && !deal.isRedealNeeded() && !dealWanted)
					act();
				if (deal.isRedealNeeded()) {
					waitSignal(new NoticeRunnable(ui.board), 1);
					continue;
				}
				if (deal.GetState() == 13) {
					update();
					Thread.sleep(pause * 2);
					// a retry meanwhile has left state 13: the deal is over
					if (deal.GetState() == 13)
						waitState(13, new StateInvalidateRunnable(ui.board));
				}
				while (deal.GetState() == 17 && !dealWanted)
					act();
				if (deal.GetState() == 20) {
					ui.saveData.adjustScore(deal.scoreChange());
					ui.saveData.state = ui.saveData.computeState();
					waitSignal(new ResultRunnable(ui.board), 1);
				}
				// RestartClickListener readies the table between resetState and notifyState(1)
				synchronized (this) {
					while (!dealWanted || (signals & 2) == 0)
						wait();
				}
			}
		}
		catch (InterruptedException e) {
			// the thread is ended: no more deals
		}
	}

	// one decision of the seat to act: seat 0 through the table, the others by rule after a pause
	void act() throws InterruptedException {
		int state = deal.GetState();
		int seat = deal.GetWantChutIndex();
		int cards = deal.GetCardCount(seat);
		if (seat == 0) {
			synchronized (this) {
				while (deal.GetState() == state && deal.GetWantChutIndex() == 0 && !deal.isRedealNeeded() && !dealWanted)
					wait();
			}
		}
		else {
			Thread.sleep(pause);
			synchronized (this) {
				while (paused)
					wait();
				if (deal.GetState() != state || dealWanted)
					return;
				deal.autoAct();
			}
		}
		if (state == 17 && deal.GetCardCount(seat) < cards)
			played(seat);
		update();
	}

	void played(int seat) throws InterruptedException {
		ui.board.renderer.showChuAction(seat, seat == 0);
		int type = deal.GetChuType(seat);
		if (type == 91)
			waitSignal(new AnimationStartRunnable(ui), 7);
		else if (type == 93 || type == 94 || type == 95)
			waitSignal(new PlaneAnimationRunnable(ui), 8);
	}

	// posts r to the UI thread and waits for notifyState(code)
	void waitSignal(Runnable r, int code) throws InterruptedException {
		synchronized (this) {
			signals &= ~(1 << code);
		}
		ui.board.post(r);
		synchronized (this) {
			while ((signals & (1 << code)) == 0 && !dealWanted)
				wait();
			signals &= ~(1 << code);
		}
	}

	// posts r to the UI thread and waits until it has left state s
	void waitState(int s, Runnable r) throws InterruptedException {
		ui.board.post(r);
		synchronized (this) {
			while (deal.GetState() == s && !dealWanted)
				wait();
		}
	}

	void update() {
		ui.board.post(new ViewUpdateRunnable(ui.board));
	}
}
