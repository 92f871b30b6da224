/*
 * Updates the card-style preference's summary to match the value the user picks.
 */
package com.lemon.play.doudizhu;

import android.preference.Preference;

//************************************************显示界面********************************************
class CardViewListener implements Preference.OnPreferenceChangeListener{
	final TestPreferenctScreenActivity activity;
	
	CardViewListener(TestPreferenctScreenActivity activity){
		this.activity = activity;
	}
	public boolean onPreferenceChange(Preference preference , Object newValue){
		String strCardView = (String)newValue;
		// Only "1" gets the first label; every other value, including unexpected ones, falls to
		// the second.
		if(strCardView == "1" || strCardView.equals("1")){
			activity.cardViewPref.setSummary("标准扑克");
		}
		else{
			activity.cardViewPref.setSummary("大字扑克(小屏必选)");
		}
		// Returning true lets the preference keep the new value.
		return true;
	}
}
