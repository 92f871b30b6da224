package com.lemon.play.doudizhu;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

/**
 * The stored settings, read once at start, and the voices. Sound, hint and the voice genders go
 * into MainUI.game, where the settings listeners write them, so a change shows at once; card view
 * and background are kept here and take effect when the table is loaded again.
 */
public class GameConfig {
	final MainUI ui;
	int cardStyle;
	int backgroundIndex;
	SoundPool soundPool;
	// Sound ids by voice number as getActionText numbers them; slot 0 is the follow-up voice.
	int[] maleVoices = new int[41];
	int[] femaleVoices = new int[41];

	GameConfig(MainUI ui){
		this.ui = ui;
		// The defaults are those of preference.xml, for when the settings screen was never opened.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ui);
		cardStyle = "1".equals(preferences.getString("iViewCardIndex", "1")) ? 1 : 0;
		backgroundIndex = Integer.parseInt(preferences.getString("iBgIndex", "0"));
		ui.game.soundEnabled = preferences.getBoolean("shengyin", true);
		ui.game.hintEnabled = preferences.getBoolean("chupaitishi", true);
		// Same mapping as the voice listeners: only "1" is female.
		ui.game.selfVoiceMale = !"1".equals(preferences.getString("self", "0"));
		ui.game.leftVoiceMale = !"1".equals(preferences.getString("left", "1"));
		ui.game.rightVoiceMale = !"1".equals(preferences.getString("right", "0"));

		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for(int n = 0; n < maleVoices.length; n++){
			String name = n == 0 ? "_follow" : String.valueOf(n);
			int male = ui.getResources().getIdentifier("male" + name, "raw", ui.getPackageName());
			// Voices 38 and 39 are never asked for and have no file.
			if(male != 0){
				maleVoices[n] = soundPool.load(ui, male, 1);
				femaleVoices[n] = soundPool.load(ui, ui.getResources().getIdentifier("female" + name, "raw", ui.getPackageName()), 1);
			}
		}
	}

	void playMainVoice(int n){
		play(ui.game.selfVoiceMale, n);
	}

	void playOtherVoice(int n){
		play(isOtherMale(), n);
	}

	void playMainFollowVoice(){
		play(ui.game.selfVoiceMale, 0);
	}

	void playOtherFollowVoice(){
		play(isOtherMale(), 0);
	}

	// The computer seat that just played speaks: seat 2 is left, seat 1 right.
	boolean isOtherMale(){
		if(ui.game.deal.GetLastChuIndex() == 2)
			return ui.game.leftVoiceMale;
		return ui.game.rightVoiceMale;
	}

	void play(boolean male, int n){
		if(!ui.game.soundEnabled)
			return;
		soundPool.play(male ? maleVoices[n] : femaleVoices[n], 1, 1, 0, 0, 1);
	}
}
