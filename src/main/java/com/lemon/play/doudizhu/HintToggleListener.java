/*
 * Copies the hint checkbox's new state onto the shared game object.
 */
package com.lemon.play.doudizhu;

import android.preference.Preference;

class HintToggleListener implements Preference.OnPreferenceChangeListener{
	final TestPreferenctScreenActivity activity;
	
	HintToggleListener(TestPreferenctScreenActivity activity){
		this.activity = activity;
	}
	public boolean onPreferenceChange(Preference preference , Object newValue){
		// For a CheckBoxPreference the value is a Boolean; unboxing a null here would throw.
		boolean b = (Boolean)newValue;
		if(b == true){
			MainUI.uiinstance.game.hintEnabled = true;
		}
		else{
			MainUI.uiinstance.game.hintEnabled = false;
		}
		// Returning true lets the checkbox store the new value.
		return true;
	}		
}
