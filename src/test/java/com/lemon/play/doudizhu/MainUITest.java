/*
 * Drives MainUI in Robolectric the way a player would: seat 0 bids and plays by tapping the drawn
 * board while the game loop runs on its own thread. Helpers run the main looper, draw frames and
 * sleep briefly so the loop can move on, and they wait with bounded retries for seat 0's turn or a
 * dialog. The tests cover animations and dialogs holding the loop, wrong taps, the back key, the
 * retry menu and game over.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.Random;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainUITest {
	static MainUI ui;

	// a deal whose plays all count as one type (0: as played) and whose computers may never grab
	static class TestDeal extends Deal {
		final int type;
		final boolean grab;
		TestDeal(int type, boolean grab) {
			super(new Random(5));
			this.type = type;
			this.grab = grab;
		}
		@Override
		public int GetChuType(int seat) {
			// A positive type replaces the type of every play, so the UI treats each play as that
			// type.
			return type > 0 ? type : super.GetChuType(seat);
		}
		@Override
		public void autoAct() {
			// With grab false, every autoAct in the bid state declines for the seat to act;
			// otherwise the normal choice runs.
			if (!grab && GetState() == 12)
				bid(GetWantChutIndex(), false);
			else
				super.autoAct();
		}
	}

	// the loop of a finished test must not touch the next one's MainUI
	@After
	public void end() {
		ui.initThread.interrupt();
	}

	static void start(Deal deal) {
		ActivityController<MainUI> c = Robolectric.buildActivity(MainUI.class).create();
		ui = c.get();
		// These are set between create and start, before the loop begins in the later lifecycle
		// steps, so the loop sees them.
		ui.game.pause = 0;
		// no smart select: seat 0 taps exactly the hinted cards
		ui.game.hintEnabled = false;
		ui.game.deal = deal;
		c.start().postCreate(null).resume().visible();
	}

	static void idle() throws InterruptedException {
		// Runs queued main-thread tasks, then sleeps so the loop thread can act on them.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(2);
	}

	// a frame: lays out the hand for hit tests and starts view animations
	static void frame() {
		ui.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	static void pump() throws InterruptedException {
		frame();
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
		idle();
	}

	static void waitSeat0(int state) throws InterruptedException {
		// After 3000 pumps the assert fails and names the state, rather than hanging.
		for (int i = 0; i < 3000 && !(ui.GetState() == state && ui.IsWaiting()); i++)
			pump();
		assertTrue("seat 0 to act in " + state, ui.GetState() == state && ui.IsWaiting());
	}

	static void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at one point and time, sent straight to the board, read as a tap.
		ui.board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ui.board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void tapButton(Point p) {
		TableRenderer r = ui.board.renderer;
		// Button positions are top-left corners; half the button size is added to hit the centre.
		tap(p.x + r.mButtonSize.x / 2, p.y + r.mButtonSize.y / 2);
	}

	// seat 0 grabs and waits for its first turn to play
	static void toPlay(Deal deal) throws InterruptedException {
		start(deal);
		waitSeat0(12);
		// In the bid state the left button grabs, as the assert checks.
		tapButton(ui.board.renderer.mLeftButtonPos);
		assertTrue(ui.GetIsQiang(0));
		waitSeat0(17);
	}

	// seat 0 taps the hinted cards and 出, or 不出 when nothing beats; true once it played
	static boolean playHint() throws InterruptedException {
		TableRenderer r = ui.board.renderer;
		int[] idx = new int[32];
		int n = ui.GetTiShiIndex(idx);
		if (n == 0) {
			tapButton(r.mRightButtonPos);
			return false;
		}
		int before = ui.GetCardCount(0);
		// A frame is drawn first so the hand layout behind the tap positions is current.
		frame();
		for (int i = 0; i < n; i++)
			tap(r.mHandStartX + idx[i] * r.mHandSpacing + 2, r.mHandBottomY + r.mCardHeight / 2);
		tapButton(r.mLeftButtonPos);
		assertTrue(r.mSelectedCount > 0);
		// The play must take exactly the selected cards out of seat 0's hand.
		assertEquals(before - r.mSelectedCount, ui.GetCardCount(0));
		return true;
	}

	static AlertDialog dialog() throws InterruptedException {
		for (int i = 0; i < 3000 && !(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()); i++)
			idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog d, int which) throws InterruptedException {
		d.getButton(which).performClick();
		idle();
	}

	@Test
	public void bidAndPlayByTapping() throws Exception {
		toPlay(new Deal(new Random(1)));
		assertEquals(100, ui.progressBar.getProgress());
		assertEquals(View.GONE, ui.progressBar.getVisibility());
		playCard();
	}

	static void playCard() throws InterruptedException {
		// A pass returns false, so seat 0 waits for its next turn and tries again until it plays.
		while (!playHint())
			waitSeat0(17);
	}

	static void back() {
		ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void waitTurnLeaves(int seat) throws InterruptedException {
		// Pumps while the turn stays on seat in play; the assert checks only that the turn moved.
		for (int i = 0; i < 3000 && ui.GetWantChutIndex() == seat && ui.GetState() == 17; i++)
			pump();
		assertNotEquals(seat, ui.GetWantChutIndex());
	}

	// seat 0 plays; the loop stays on seat 1 until the UI thread has started the animation
	static void playAndHold(int type) throws InterruptedException {
		toPlay(new TestDeal(type, true));
		playCard();
		// The sleep lets the loop pass the turn to seat 1, where it waits on the UI thread's
		// animation; idle then runs the posted UI work.
		Thread.sleep(50);
		assertEquals(1, ui.GetWantChutIndex());
		idle();
	}

	@Test
	public void bombWaitsForFrameAnimationEnd() throws Exception {
		// With only tasks run, the animation view stays up and the turn stays on seat 1; pumping
		// frames lets the turn move.
		playAndHold(91);
		for (int i = 0; i < 20; i++)
			idle();
		assertEquals(View.VISIBLE, ui.animationView.getVisibility());
		assertEquals(1, ui.GetWantChutIndex());
		waitTurnLeaves(1);
	}

	@Test
	public void planeWaitsForSlideStart() throws Exception {
		// Type 95 releases the loop from idle alone, with no frames drawn.
		playAndHold(95);
		for (int i = 0; i < 3000 && ui.GetWantChutIndex() == 1; i++)
			idle();
		assertNotNull(ui.planeAnimation);
		assertNotEquals(1, ui.GetWantChutIndex());
	}

	@Test
	public void noticeDialogHoldsLoopUntilRedeal() throws Exception {
		// With no computer grabbing, seat 0's decline opens a notice. While it shows, the loop
		// holds the redeal; its positive button returns to bidding with seat 0's bid mark cleared.
		start(new TestDeal(0, false));
		waitSeat0(12);
		tapButton(ui.board.renderer.mRightButtonPos);
		AlertDialog d = dialog();
		for (int i = 0; i < 20; i++)
			pump();
		assertTrue(ui.game.deal.isRedealNeeded());
		click(d, AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 3000 && ui.game.deal.isRedealNeeded(); i++)
			pump();
		assertEquals(12, ui.GetState());
		assertFalse(ui.GetQiangCheck(0));
	}

	@Test
	public void wrongActionsOfSeat0AskFirst() throws Exception {
		// Playing with nothing selected, passing as leader, and playing the lowest and highest
		// cards together each bring their own message, and the hand is left as it was.
		toPlay(new TestDeal(0, false));
		TableRenderer r = ui.board.renderer;
		int n = ui.GetCardCount(0);
		tapButton(r.mLeftButtonPos);
		AlertDialog d = dialog();
		assertEquals("请先选择要出的牌", shadowOf(d).getMessage());
		click(d, AlertDialog.BUTTON_POSITIVE);
		tapButton(r.mRightButtonPos);
		d = dialog();
		assertEquals("您是首家，必须出牌", shadowOf(d).getMessage());
		click(d, AlertDialog.BUTTON_POSITIVE);
		frame();
		tap(r.mHandStartX + 2, r.mHandBottomY + 5);
		tap(r.mHandStartX + (n - 1) * r.mHandSpacing + 2, r.mHandBottomY + 5);
		tapButton(r.mLeftButtonPos);
		d = dialog();
		assertEquals("出牌不符合规则", shadowOf(d).getMessage());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals(n, ui.GetCardCount(0));
		assertTrue(ui.IsWaiting());
	}

	@Test
	public void backKeyDuringDealPausesAndQuitCosts100() throws Exception {
		toPlay(new TestDeal(0, false));
		// While the back dialog shows, seat 0 may still play but the turn stays on seat 1; the
		// negative button resumes at no cost, and confirming quit takes 100 and kills the process.
		int score = ui.saveData.score;
		back();
		AlertDialog d = dialog();
		playCard();
		for (int i = 0; i < 20; i++)
			idle();
		assertEquals(1, ui.GetWantChutIndex());
		click(d, AlertDialog.BUTTON_NEGATIVE);
		waitTurnLeaves(1);
		assertEquals(score, ui.saveData.score);
		back();
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(score - 100, ui.saveData.score);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyWithNoDealOffersExit() throws Exception {
		start(new Deal(new Random(3)));
		waitSeat0(12);
		// With state 10 the exit dialog can be dismissed, and confirming kills the process without
		// the 100 charge.
		ui.SetState(10);
		int score = ui.saveData.score;
		back();
		AlertDialog d = dialog();
		click(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		back();
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(score, ui.saveData.score);
	}

	@Test
	public void menuRetryCostsAndDealsAgain() throws Exception {
		toPlay(new Deal(new Random(4)));
		int score = ui.saveData.score;
		// Menu item 2, once confirmed, charges 100 and goes back to state 10 before bidding starts
		// again.
		assertTrue(shadowOf(ui).clickMenuItem(2));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(score - 100, ui.saveData.score);
		assertEquals(10, ui.GetState());
		waitSeat0(12);
	}

	@Test
	public void gameOverScoresAndRestartButtonDealsAgain() throws Exception {
		toPlay(new Deal(new Random(6)));
		int score = ui.saveData.score;
		// Seat 0 plays hints on its turns, and otherwise frames and tasks run, until the restart
		// view shows.
		for (int i = 0; i < 5000 && ui.restartView.getVisibility() != View.VISIBLE; i++) {
			if (ui.IsWaiting())
				playHint();
			else
				pump();
		}
		assertEquals(20, ui.GetState());
		assertEquals(score + ui.game.deal.scoreChange(), ui.saveData.score);
		// Dismissing the end dialog keeps state 20; the restart view then deals again and hides
		// itself.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		for (int i = 0; i < 20; i++)
			pump();
		assertEquals(20, ui.GetState());
		ui.restartView.performClick();
		waitSeat0(12);
		assertEquals(View.GONE, ui.restartView.getVisibility());
	}
}
