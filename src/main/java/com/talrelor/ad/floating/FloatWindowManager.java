package com.talrelor.ad.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * This Function is for floating window manage.
 *
 */
public final class FloatWindowManager {

	/**
	 * One shared window per process; floatView is null whenever nothing is added to the window
	 * manager.
	 */
	private static FloatView floatView;
	private static WindowManager.LayoutParams layoutParams;
	private static WindowManager windowManager;

	/**
	 * Remove Float Window from Window Manager
	 * @param context
	 */
	public static void removeFloat(Context context) {
		if (floatView != null) {
			getWindowManager(context).removeView(floatView);
			floatView = null;
		}
	}

	/**
	 * Show the Float Window.
	 * 
	 * @param context
	 * @param url
	 * @param advertId
	 * 
	 */
	public static void showFloat(Context context, String url, String advertId) {
		// initialize window manager
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		if (floatView == null) {
			floatView = new FloatView(context);
			// Params are built only once and reused, so a window removed and shown again returns
			// to its last dragged position.
			if (layoutParams == null) {
				layoutParams = new WindowManager.LayoutParams();
				layoutParams.type = LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
				// set layout params
				layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				// Relies on the FloatView constructor having just set the static icon size.
				layoutParams.width = FloatView.iconWidth;
				layoutParams.height = FloatView.iconHeight;
				// Starts at the right edge and halfway down, e.g. y 960 on a 1920-pixel screen.
				layoutParams.x = screenWidth;
				layoutParams.y = screenHeight / 2;
			}

			floatView.setWindowParams(layoutParams);
			floatView.setAdvertId(advertId);
			floatView.setAdvertUrl(url);
			windowManager.addView(floatView, layoutParams);
		}
	}
	
	/**
	 * Whether the Float Window is exist
	 * @return exist
	 */
	public static boolean isShowing(){
		return floatView != null;
	}

	// get window manager
	private static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
