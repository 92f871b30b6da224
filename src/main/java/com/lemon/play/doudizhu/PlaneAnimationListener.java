/*
 * Listens to the plane's slide animation: it notifies the game with state 8 when the animation
 * starts and hides the plane view when it ends.
 */
package com.lemon.play.doudizhu;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

//平移动画监听器
class PlaneAnimationListener implements Animation.AnimationListener{
	final PlaneAnimationRunnable parent;
	PlaneAnimationListener(PlaneAnimationRunnable parent){
		this.parent = parent;
	}
	public void onAnimationEnd(Animation animation){
		Log.v("debug", "平移停止动画");
		// Hiding the view on end stops the plane from staying on screen after its slide.
		parent.ui.planeView.setVisibility(View.GONE);
	}
	/**
	 * Repeats need no handling, since the animation is set to play once.
	 */
	public void onAnimationRepeat(Animation animation){
		
	}
	public void onAnimationStart(Animation animation){
		Log.v("debug", "平移开始动画");
		MainUI.uiinstance.game.notifyState(8);
	}
}
