package com.lemon.subutil.adp;

import android.os.Handler;
import android.os.Looper;

import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.itl.SubutilCoreListener;
import com.lemon.subutil.itl.SubutilInterstitialCloseedListener;
import com.lemon.subutil.itl.SubutilInterstitialCore;
import com.lemon.subutil.itl.SubutilReadyCoreListener;
import com.lemon.subutil.model.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * Base of the platform adapters. The host hands in its config and ration, sets the listeners and
 * the interstitial core, then calls handle(); the adapter answers through the listeners.
 */
public abstract class SubutilAdapter {

	/** A banner request fails after this long without an answer. */
	static final long TIMEOUT_MS = 30 * 1000;
	/** Full-screen ads load more, so they get longer. */
	static final long FULL_TIMEOUT_MS = 60 * 1000;

	// Weak, so an adapter left behind does not keep the host's activity alive.
	public WeakReference<SubutilConfigInterface> adsMogoConfigInterfaceReference;
	public WeakReference<SubutilInterstitialCore> adsMogoInterstitialCoreReference;
	public SubutilCoreListener adsMogoCoreListener;
	public SubutilReadyCoreListener adsMogoReadyCoreListener;
	public SubutilInterstitialCloseedListener adsMogoInterstitialCloseedListener;

	private final Ration ration;
	boolean readyed;
	// The timer runs on the main looper, where the adapters' callbacks land too.
	final Handler timerHandler = new Handler(Looper.getMainLooper());
	final Runnable timeoutRunnable = new RequestTimeoutRunnable(this);

	public SubutilAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		adsMogoConfigInterfaceReference = new WeakReference<SubutilConfigInterface>(
				adsMogoConfigInterface);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	protected void setReadyed(boolean readyed) {
		this.readyed = readyed;
	}

	/** Starts the banner timer; a timer already running is replaced. */
	protected void startTimer() {
		shoutdownTimer();
		timerHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
	}

	/** Starts the full-screen timer; a timer already running is replaced. */
	protected void startFullTimer() {
		shoutdownTimer();
		timerHandler.postDelayed(timeoutRunnable, FULL_TIMEOUT_MS);
	}

	protected void shoutdownTimer() {
		timerHandler.removeCallbacks(timeoutRunnable);
	}

	/** Called by the timer; adapters override it to report the failure. */
	public void requestTimeOut() {
		shoutdownTimer();
	}

	/** Interstitial adapters override it to show the ad they made ready. */
	public void showInterstitialAd() {
	}

	public abstract void handle();

	public abstract Ration click();

	public abstract void finish();
}
