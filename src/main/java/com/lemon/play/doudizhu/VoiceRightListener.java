/*
 * Keeps the right player's voice preference in step: it sets the summary label and the game's
 * right voice flag.
 */
package com.lemon.play.doudizhu;

import android.preference.Preference;

//****************************************************语音设置***************************************************
//****************************************右侧***********************************************
class VoiceRightListener implements Preference.OnPreferenceChangeListener{
	final TestPreferenctScreenActivity activity;
	
	VoiceRightListener(TestPreferenctScreenActivity activity){
		this.activity = activity;
	}
	public boolean onPreferenceChange(Preference preference , Object newValue){
		// The value arrives as the list entry's stored String; a null would pass the == test and
		// throw at equals.
		String strVoice = (String)newValue;
		// "1" selects the female label and clears rightVoiceMale; any other value selects the male
		// label and sets the flag.
		if(strVoice == "1" || strVoice.equals("1")){
			activity.rightVoicePref.setSummary("女声");
			MainUI.uiinstance.game.rightVoiceMale = false;
		}
		else{
			activity.rightVoicePref.setSummary("男声");
			MainUI.uiinstance.game.rightVoiceMale = true;
		}
		// Returning true lets the list preference store the chosen value.
		return true;
	}
}
