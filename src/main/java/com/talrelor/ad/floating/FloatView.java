/*
 * A draggable 45 dp icon view that is placed in its own window and carries an advert's url and id.
 * Touch handling moves the window with the finger and, on release, snaps it to the nearest side
 * edge. A press released without any movement counts as a tap: it opens OfferWebView for the
 * advert and sends a stop action to FloatWindowService. setWindowParams must be called with the
 * window's layout params before the first drag, because the move branch writes to them without a
 * null check. The constructor fills static size fields that FloatWindowManager reads to size the
 * window.
 */
package com.talrelor.ad.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talrelor.ad.AdEventReporter;
import com.talrelor.ad.OfferWebView;
import com.talrelor.ad.storage.AdStorage;
import com.talrelor.ad.util.AssetImageLoader;

import java.lang.reflect.Field;

/**
 * This view for show float window.
 * 
 *
 */
@SuppressLint("ViewConstructor")
public final class FloatView extends LinearLayout {
	
	// params
	private WindowManager.LayoutParams windowParams;
	private WindowManager windowManager;
	/**
	 * Static and overwritten by every constructor, so it holds the pixel size for the most
	 * recently built view; FloatWindowManager reads it right after construction.
	 */
	public static int iconWidth;
	public static int iconHeight;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Cached once non-zero; if the reflective lookup fails it stays 0, so the lookup is retried on
	 * every call and no offset is applied.
	 */
	private static int statusBarHeight;
	/**
	 * Touch point inside the view, subtracted during a move so the point that was grabbed stays
	 * under the finger.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	/**
	 * Position at ACTION_DOWN; ACTION_UP compares it with the last rawX/rawY to tell a tap from a
	 * drag.
	 */
	private float downRawX;
	private float downRawY;
	private float rawX;
	private float rawY;
	private String advertUrl = "";
	private String advertId = "";

	public FloatView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Returns null if the asset cannot be loaded, and a null background means the view simply
		// has none.
		BitmapDrawable dw =  AssetImageLoader.loadAsset(context, "capture.png");
		layout.setBackgroundDrawable(dw);
		System.out.println(dw);
		// Converts 45 dp to pixels and truncates; for example, on a display with density 2.0 this
		// gives 90 px.
		iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, context.getResources().getDisplayMetrics());
		iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, context.getResources().getDisplayMetrics());
		LinearLayout.LayoutParams layoutParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParm.gravity = Gravity.CENTER;
		addView(layout, layoutParm);
	}
	
	private int getStatusBarHeight(){
		if(statusBarHeight == 0){
			try{
				// Reads the platform's internal status_bar_height resource id by reflection, then
				// resolves it to pixels for this device.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer)field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
		return statusBarHeight;
	}
	
	
	private void updateLayout(WindowManager.LayoutParams params) {
		windowManager.updateViewLayout(FloatView.this, params);
	}
	
	// Setters
	public final void setWindowParams(WindowManager.LayoutParams windowParams) {
		this.windowParams = windowParams;
	}

	public final void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	public final void setAdvertUrl(String advertUrl) {
		this.advertUrl = advertUrl;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final boolean onTouchEvent(MotionEvent event){
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// get touch point
				touchOffsetX = event.getX();
				touchOffsetY = event.getY() ;
				
				// get raw point
				downRawX = event.getRawX();
				// The status bar height is taken off the y value so it matches the coordinates
				// written to windowParams.y in the move branch.
				downRawY = event.getRawY() - getStatusBarHeight() ;
				rawX = event.getRawX();
				rawY =  event.getRawY() - getStatusBarHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				rawX = event.getRawX();
				rawY = event.getRawY() - getStatusBarHeight();
				
				// Example: finger at raw (300, 550), status bar 50, grabbed at (20, 30) inside the
				// view gives a window position of (280, 470).
				windowParams.x = (int) (rawX - touchOffsetX);
				windowParams.y = (int) (rawY - touchOffsetY);
				windowManager.updateViewLayout(this,windowParams);
				break;
			case MotionEvent.ACTION_UP:

				// Exact float equality: any ACTION_MOVE that reported different coordinates makes
				// this a drag, so no tap is handled.
				if(downRawX == rawX && downRawY == rawY){
					Intent intent = new Intent();
					intent.setClass(getContext(), OfferWebView.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", advertUrl);
					intent.putExtra("advertId", advertId);
					intent.putExtra("iswebview", true);
					getContext().startActivity(intent);
					
					// Here the advert is clicked, report it.
					new AdEventReporter(0, advertId, getContext());
					
					// The stop action makes the service cancel its timer, remove the float window
					// and stop itself.
					Intent stopintent = new Intent(getContext(), FloatWindowService.class);
					stopintent.setAction(AdStorage.ACTION_STOP);
					getContext().startService(stopintent);
				}
				
				// if the layoutparams is not null
				if(windowParams != null){
					// The side is chosen by where the finger is, not by the icon's centre; with
					// screenWidth 1080 and iconWidth 135, rawX 600 snaps to x = 945, and rawX 400
					// snaps to x = 0.
					if(rawX > screenWidth / 2){
						windowParams.x=screenWidth - iconWidth;
						updateLayout(windowParams);
					} else {
						windowParams.x= 0;
						updateLayout(windowParams);
					}
				}

				break;
			default:
				break;
		}
		// Consuming every event, including ACTION_DOWN, is what makes the view receive the later
		// MOVE and UP events.
		return true;
	}
}
