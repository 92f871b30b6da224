/*
 * Keeps the player's own voice preference in step: it sets the summary label and the game's self
 * voice flag.
 */
package com.lemon.play.doudizhu;

import android.preference.Preference;

//****************************************自己***********************************************
class VoiceSelfListener implements Preference.OnPreferenceChangeListener{
	final TestPreferenctScreenActivity activity;
	
	VoiceSelfListener(TestPreferenctScreenActivity activity){
		this.activity = activity;
	}
	public boolean onPreferenceChange(Preference preference , Object newValue){
		String strVoice = (String)newValue;
		// "1" selects the female label and clears selfVoiceMale; any other value selects the male
		// label and sets the flag.
		if(strVoice == "1" || strVoice.equals("1")){
			activity.selfVoicePref.setSummary("女声");
			MainUI.uiinstance.game.selfVoiceMale = false;
		}
		else{
			activity.selfVoicePref.setSummary("男声");
			MainUI.uiinstance.game.selfVoiceMale = true;
		}
		// Returning true lets the list preference store the chosen value.
		return true;
	}
}
