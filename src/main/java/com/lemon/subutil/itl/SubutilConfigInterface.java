package com.lemon.subutil.itl;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;

import java.lang.ref.WeakReference;

/**
 * What the mediation host hands an adapter: its activity, its config and the view that holds
 * banners.
 */
public interface SubutilConfigInterface {

	WeakReference<Activity> getActivityReference();

	SubutilConfigCenter getSubutilConfigCenter();

	void addMogoView(View view, RelativeLayout.LayoutParams params);
}
