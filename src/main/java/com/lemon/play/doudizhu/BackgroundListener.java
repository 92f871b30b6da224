/*
 * Keeps the table-background preference's summary in step with the chosen entry by mapping each
 * stored value to its display label.
 */
package com.lemon.play.doudizhu;

import android.preference.Preference;

//**************************************牌桌背景**********************************************
class BackgroundListener implements Preference.OnPreferenceChangeListener{
	final TestPreferenctScreenActivity activity;
	
	BackgroundListener(TestPreferenctScreenActivity activity){
		this.activity = activity;
	}
	public boolean onPreferenceChange(Preference preference , Object newValue){
		
		// The cast assumes the list preference delivers String values; a null would pass the ==
		// test and throw at equals.
		String strBg = (String)newValue;
		// Values "0" through "6" each select one label; any other value leaves the summary as it
		// was.
		if(strBg == "0" || strBg.equals("0")){
			activity.backgroundPref.setSummary("蓝布");
		}
		else if(strBg == "1" || strBg.equals("1")){
			activity.backgroundPref.setSummary("绿花纹");
		}
		else if(strBg == "2" || strBg.equals("2")){
			activity.backgroundPref.setSummary("牛皮纸");
		}
		else if(strBg == "3" || strBg.equals("3")){
			activity.backgroundPref.setSummary("黑布");
		}
		else if(strBg == "4" || strBg.equals("4")){
			activity.backgroundPref.setSummary("蓝花纹");
		}
		else if(strBg == "5" || strBg.equals("5")){
			activity.backgroundPref.setSummary("唯美绿");
		}
		else if(strBg == "6" || strBg.equals("6")){
			activity.backgroundPref.setSummary("唯美紫");
		}
		
		// Returning true still accepts the new value, even when no label matched, so the
		// preference stores it.
		return true;
	}
}
