/*
 * The game activity: onCreate builds the controller, settings, stored record and views, and the
 * back key and menu open button-only dialogs that hold the computer seats. SetState writes the
 * deal's state and also wakes whatever waits on the game's monitor. The remaining getters pass
 * straight through to game.deal.
 */
package com.lemon.play.doudizhu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The game screen. The table view starts InitThread once it has its size; the loop then runs the
 * deals, and the Get* methods hand on to the deal for the renderer.
 */
public class MainUI extends Activity {
	/**
	 * Set in onCreate; runnables, listeners and the table view reach the activity through it.
	 */
	static MainUI uiinstance;

	GameController game;
	GameConfig config;
	PlayerRecord saveData;
	PanelView board;
	// the table's size, set when the view is laid out
	int screenWidth;
	int screenHeight;

	int progress;
	ProgressBar progressBar;
	ProgressHandler progressHandler;
	HideHandler hideHandler;
	ImageView animationView;
	AnimationDrawable animationDrawable;
	ImageView planeView;
	TranslateAnimation planeAnimation;
	Button restartView;
	InitThread initThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiinstance = this;
		game = new GameController(this);
		// Must follow the controller: the GameConfig constructor writes the sound, hint and voice
		// settings into game's fields.
		config = new GameConfig(this);
		saveData = new PlayerRecord(this);

		setContentView(R.layout.main);
		board = (PanelView)findViewById(R.id.panel);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		animationView = (ImageView)findViewById(R.id.animationIV);
		planeView = (ImageView)findViewById(R.id.animationplane);
		restartView = (Button)findViewById(R.id.restartView);
		restartView.setOnClickListener(new RestartClickListener(this));
		progressHandler = new ProgressHandler(this);
		hideHandler = new HideHandler(this);
	}

	// readies the table for the next deal
	void InitData() {
		// State 10 is none of 12, 13 or 17, so isDealRunning is false until newDeal sets 12.
		SetState(10);
	}

	// called by the loaders on InitThread, once for each of the ten batches
	void updateLoadingProgress() {
		// Ten calls of 10 bring progress to 100, and only then is LoadDoneRunnable posted.
		progress += 10;
		progressHandler.sendEmptyMessage(4369);
		if (progress >= 100)
			progressHandler.post(new LoadDoneRunnable(this));
	}

	// every dialog closes only through its buttons, so each one signals the game
	void showDialog(String message, String okText, DialogInterface.OnClickListener ok, String noText, DialogInterface.OnClickListener no) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(okText, ok);
		// With no negative listener the dialog gets a single button and noText is not used.
		if (no != null)
			builder.setNegativeButton(noText, no);
		builder.show();
	}

	boolean isDealRunning() {
		int s = GetState();
		// 12 is bidding, 13 the bottom cards on show, 17 play; after a finished deal (state 20)
		// the back key offers a plain exit without the 100-point warning.
		return s == 12 || s == 13 || s == 17;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// the computer seats wait while the dialog is open
		game.paused = true;
		if (isDealRunning())
			showDialog("牌局进行中，退出将扣除100积分，确定退出吗？", "退出", new QuitClickListener(this), "取消", new CancelClickListener(this));
		else
			showDialog("确定退出游戏吗？", "退出", new ExitClickListener(this), "取消", new DismissClickListener(this));
		// Consuming the back key keeps the activity from finishing on its own; only the dialog's
		// buttons act.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.settings);
		menu.add(0, 2, 0, R.string.restart);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every id other than 1, here only 2, is taken as restart.
		if (item.getItemId() == 1) {
			startActivity(new Intent(this, TestPreferenctScreenActivity.class));
			return true;
		}
		// Only notifyState(1) clears paused, so the computer seats stay held until a button of
		// this dialog signals.
		game.paused = true;
		if (isDealRunning())
			showDialog("重新开始将扣除100积分，确定吗？", "确定", new RetryClickListener(this), "取消", new StateClickListener(this));
		else
			showDialog("当前没有进行中的牌局", "确定", new ConfirmClickListener(this), null, null);
		return true;
	}

	public int GetState() {
		return game.deal.GetState();
	}

	public void SetState(int s) {
		game.deal.SetState(s);
		// the loop may be waiting for a change of state
		synchronized (game) {
			// act and waitState wait on game and recheck the state in a loop; without this notify
			// a change made here would go unseen until some other wakeup.
			game.notifyAll();
		}
	}

	public boolean IsWaiting() {
		return game.deal.IsWaiting();
	}

	/**
	 * Copies count cards into out, so out must hold up to 20.
	 */
	public int GetCards(int seat, byte[] out) {
		return game.deal.GetCards(seat, out);
	}

	public int GetCardCount(int seat) {
		return game.deal.GetCardCount(seat);
	}

	/**
	 * Card bytes 1..54 map to image 0..53; anything else gives -1.
	 */
	public int GetImgIndex(byte b) {
		return game.deal.GetImgIndex(b);
	}

	public void GetDiCards(byte[] out) {
		game.deal.GetDiCards(out);
	}

	public int GetDiZhuIndex() {
		return game.deal.GetDiZhuIndex();
	}

	public boolean GetQiangCheck(int seat) {
		return game.deal.GetQiangCheck(seat);
	}

	public boolean GetIsQiang(int seat) {
		return game.deal.GetIsQiang(seat);
	}

	public int GetWantChutIndex() {
		return game.deal.GetWantChutIndex();
	}

	public int GetChuCards(int seat, byte[] out) {
		return game.deal.GetChuCards(seat, out);
	}

	public int GetChuPokerCount(int seat) {
		return game.deal.GetChuPokerCount(seat);
	}

	public boolean GetChuCheck(int seat) {
		return game.deal.GetChuCheck(seat);
	}

	public int GetChuType(int seat) {
		return game.deal.GetChuType(seat);
	}

	public boolean GetJustChuIsFirst() {
		return game.deal.GetJustChuIsFirst();
	}

	public int GetLastMaxPokerOrder() {
		return game.deal.GetLastMaxPokerOrder();
	}

	public int GetTiShiIndex(int[] out) {
		return game.deal.GetTiShiIndex(out);
	}

	/**
	 * The hint it finds is kept in the deal, so the next GetTiShiIndex returns it until the turn
	 * moves.
	 */
	public boolean GetTiShiAsSelect(int[] sel, int n) {
		return game.deal.GetTiShiAsSelect(sel, n);
	}

	public int GetBeiShu() {
		return game.deal.GetBeiShu();
	}

	/**
	 * -1 until the first play of the deal.
	 */
	public int GetLastChuIndex() {
		return game.deal.GetLastChuIndex();
	}
}
