/*
 * Runs once the frame animation's summed duration has elapsed: it notifies the game with state 7,
 * then hides the animation view.
 */
package com.lemon.play.doudizhu;

import android.view.View;

class AnimationEndRunnable implements Runnable{
	final AnimationStartRunnable parent;
	AnimationEndRunnable(AnimationStartRunnable parent){
		this.parent = parent;
	}
	public void run(){
		
		MainUI.uiinstance.game.notifyState(7);
		parent.ui.animationView.setVisibility(View.GONE);
		
	}
}
