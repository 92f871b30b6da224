/*
 * Keeps the left player's voice preference in step: it sets the summary label and the game's left
 * voice flag.
 */
package com.lemon.play.doudizhu;

import android.preference.Preference;

//****************************************左侧***********************************************	
class VoiceLeftListener implements Preference.OnPreferenceChangeListener{
	final TestPreferenctScreenActivity activity;
	
	VoiceLeftListener(TestPreferenctScreenActivity activity){
		this.activity = activity;
	}
	public boolean onPreferenceChange(Preference preference , Object newValue){
		String strVoice = (String)newValue;
		// "1" selects the female label and clears leftVoiceMale; any other value selects the male
		// label and sets the flag.
		if(strVoice == "1" || strVoice.equals("1")){
			activity.leftVoicePref.setSummary("女声");
			MainUI.uiinstance.game.leftVoiceMale = false;
		}
		else{
			activity.leftVoicePref.setSummary("男声");
			MainUI.uiinstance.game.leftVoiceMale = true;
		}
		// Returning true lets the list preference store the chosen value.
		return true;
	}
}
