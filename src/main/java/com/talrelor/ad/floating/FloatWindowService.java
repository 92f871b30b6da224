/*
 * A started service that keeps the advert url and id from its start intents and runs a
 * ServiceTimerTask every second. That task shows or hides the float window by posting to this
 * service's handler. A stop action, or destroying the service, cancels the timer and removes the
 * window.
 */
package com.talrelor.ad.floating;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talrelor.ad.storage.AdStorage;

import java.util.Timer;

/**
 * Service for show Float Window
 * 
 *
 */
@SuppressWarnings("deprecation")
public class FloatWindowService extends Service {

	/**
	 * Created when the service is constructed, so posted tasks run on the thread that built the
	 * service.
	 */
	Handler handler = new Handler();
	private Timer timer;
	String url = "";
	String advertId = "";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(timer != null){
			FloatWindowManager.removeFloat(this.getApplicationContext());
			timer.cancel();
			timer = null;
		 }
	 }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = "";
		
		// A missing intent or action is treated the same as ACTION_START.
		if(intent != null && intent.getAction() != null)
			action = intent.getAction();
		if (action.equals(AdStorage.ACTION_START) || action.equals("")) {
			if(intent != null){
				if(intent.hasExtra("url"))
					url = intent.getStringExtra("url");
				if(intent.hasExtra("advertId")){
					advertId = intent.getStringExtra("advertId");
				}
			}
			
			// Only one timer is ever running; a repeated start only updates url and advertId, and
			// the next show reads the new values.
			if(timer == null){
				timer = new Timer();
				timer.scheduleAtFixedRate(new ServiceTimerTask(this), 0, 1000);
			}
		} else if(action.equals(AdStorage.ACTION_STOP)){
			if (timer != null){
				timer.cancel();
				timer = null;
			}
			FloatWindowManager.removeFloat(getApplicationContext());
			this.stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
