package com.lemon.play.doudizhu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's score (drawn as 积分) and the rank derived from it, stored so that both survive a
 * restart of the app.
 */
public class PlayerRecord {
	final SharedPreferences preferences;
	int score;
	int state;

	PlayerRecord(Context context){
		preferences = context.getSharedPreferences("record", Context.MODE_PRIVATE);
		score = preferences.getInt("score", 0);
		state = preferences.getInt("state", computeState());
	}

	// Every change is saved at once, as quitting kills the process right after.
	void adjustScore(int delta){
		score += delta;
		state = computeState();
		preferences.edit().putInt("score", score).putInt("state", state).commit();
	}

	// The rank: 0 while the score is below zero, then one step for every 1000 points.
	int computeState(){
		if(score < 0)
			return 0;
		return score / 1000 + 1;
	}
}
