/*
 * Shows the frame animation view, starts its drawable, and schedules AnimationEndRunnable to run
 * once every frame has played.
 */
package com.lemon.play.doudizhu;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

class AnimationStartRunnable implements Runnable{
	final MainUI ui;
	AnimationStartRunnable(MainUI ui){
		this.ui = ui;
	}
	public void run(){
		
		ui.animationView = (ImageView)ui.findViewById(R.id.animationIV);
		ui.animationView.setVisibility(View.VISIBLE);
		ui.animationView.setImageResource(R.drawable.animation1);
		// The cast only holds if the animation1 resource is an animation-list, which yields an
		// AnimationDrawable.
		ui.animationDrawable = (AnimationDrawable)ui.animationView.getDrawable();
		ui.animationDrawable.start();
		// The wait time is the sum of the per-frame durations; for example, frames of 100, 150 and
		// 250 give 500 before the end step runs.
		int duration = 0;
		for(int i = 0; i < ui.animationDrawable.getNumberOfFrames();i++){
			duration += ui.animationDrawable.getDuration(i);
		}
		// A no-argument Handler binds to the calling thread's Looper, so the end runnable runs on
		// that same thread.
		new Handler().postDelayed(new AnimationEndRunnable(this),duration);
	}
}
