/*
 * A test adds entries to the shared heard list through the three small listener classes, plus
 * countClick. The host's view and config center are what the adapter reaches through the two
 * interfaces. Tests build one host per adapter with an ad type, pass the adapter through load, and
 * then compare heard, and adView for banners, against the expected sequence.
 */
package com.lemon.subutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.*;
import com.lemon.subutil.model.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Example host: plays the mediation core's part for one adapter (activity, config center with an
 * ad type, listeners, interstitial core) and writes down what it hears.
 */
public class MediationHost implements SubutilConfigInterface, SubutilInterstitialCore {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final RelativeLayout view = new RelativeLayout(activity);
	final SubutilConfigCenter center = new SubutilConfigCenter();
	final List<String> heard = new ArrayList<String>();
	/**
	 * Set only by a successful request, so it stays null after a failure.
	 */
	ViewGroup adView;

	MediationHost(int adType) {
		activity.setContentView(view);
		center.adType = adType;
	}

	// Hands in the listeners and the core, then starts the request.
	<T extends SubutilAdapter> T load(T adapter) {
		adapter.adsMogoCoreListener = new HostCoreListener(this);
		adapter.adsMogoReadyCoreListener = new HostReadyListener(this);
		adapter.adsMogoInterstitialCloseedListener = new HostCloseListener(this);
		// The reference is weak, but the test holds the host, so it stays reachable for the whole
		// test.
		adapter.adsMogoInterstitialCoreReference = new WeakReference<SubutilInterstitialCore>(this);
		// The listeners must be in place before handle runs, because a bad key is reported from
		// inside this call, before any looper idling (see badRationKeyFailsAtOnce).
		adapter.handle();
		return adapter;
	}

	static Ration ration(String name, String key) {
		Ration r = new Ration();
		r.name = name;
		r.key = key;
		return r;
	}

	public WeakReference<Activity> getActivityReference() {
		// Returns a new WeakReference on each call; the activity stays reachable through the final
		// field.
		return new WeakReference<Activity>(activity);
	}

	public SubutilConfigCenter getSubutilConfigCenter() {
		return center;
	}

	public void addMogoView(View v, RelativeLayout.LayoutParams lp) {
		view.addView(v, lp);
	}

	public void countClick(Ration r) {
		// Clicks reach the list through this core callback, not through the listeners, and are
		// recorded under the ration's name.
		heard.add("click " + r.name);
	}
}

class HostCoreListener implements SubutilCoreListener {
	final MediationHost host;

	HostCoreListener(MediationHost host) {
		this.host = host;
	}

	public void requestAdSuccess(ViewGroup v, int code) {
		// Kept so tests can check where the view was attached and what it holds.
		host.adView = v;
		host.heard.add("success " + code);
	}

	public void requestAdFail(ViewGroup v) {
		host.heard.add("fail");
	}
}

class HostReadyListener implements SubutilReadyCoreListener {
	final MediationHost host;

	HostReadyListener(MediationHost host) {
		this.host = host;
	}

	public void onReadyed(String name) {
		host.heard.add("ready " + name);
	}
}

class HostCloseListener implements SubutilInterstitialCloseedListener {
	final MediationHost host;

	HostCloseListener(MediationHost host) {
		this.host = host;
	}

	public void onInterstitialCloseed() {
		host.heard.add("close");
	}
}
