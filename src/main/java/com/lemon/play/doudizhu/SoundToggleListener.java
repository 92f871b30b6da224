/*
 * Copies the sound checkbox's new state onto the shared game object.
 */
package com.lemon.play.doudizhu;

import android.preference.Preference;

//****************************************音效设置***************************************************
class SoundToggleListener implements Preference.OnPreferenceChangeListener{
	final TestPreferenctScreenActivity activity;
	
	SoundToggleListener(TestPreferenctScreenActivity activity){
		this.activity = activity;
	}
	public boolean onPreferenceChange(Preference preference , Object newValue){
		// Prints the raw new value to standard output before it is cast.
		System.out.println("newValue" + newValue);
		// For a CheckBoxPreference the value is a Boolean; unboxing a null would throw.
		boolean b = (Boolean)newValue;
		if(b == true){
			MainUI.uiinstance.game.soundEnabled = true;
		}
		else{
			MainUI.uiinstance.game.soundEnabled = false;
		}
		// Returning true lets the checkbox store the new value.
		return true;
	}
		
}
