/*
 * Shows the plane image and slides it horizontally across the screen once, with a listener that
 * reports its start and end.
 */
package com.lemon.play.doudizhu;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

class PlaneAnimationRunnable implements Runnable{
	final MainUI ui;
	PlaneAnimationRunnable(MainUI ui){
		this.ui = ui;
	}
	public void run(){
		ui.planeView = (ImageView)ui.findViewById(R.id.animationplane);
		ui.planeView.setVisibility(View.VISIBLE);
		// The offsets are relative to the view's own position: x moves from +500 to -500 while y
		// stays at 0.
		ui.planeAnimation = new TranslateAnimation(500, -500, 0, 0);
		// The slide lasts 2000 and repeats 0 times, so onAnimationEnd fires after a single pass.
		ui.planeAnimation.setDuration(2000);
		ui.planeAnimation.setRepeatCount(0);
		ui.planeView.startAnimation(ui.planeAnimation);
		ui.planeAnimation.setAnimationListener(new PlaneAnimationListener(this));//动画监听器
	}
}
