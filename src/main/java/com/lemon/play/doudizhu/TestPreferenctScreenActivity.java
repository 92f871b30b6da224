/*
 * Builds the settings screen from the preference XML, shows each list preference's current choice
 * as its summary, and registers one change listener per preference.
 */
package com.lemon.play.doudizhu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The list and checkbox fields are package-visible so the listener classes can reach them and
 * update their summaries.
 */
public class TestPreferenctScreenActivity extends PreferenceActivity{

	ListPreference selfVoicePref, leftVoicePref, rightVoicePref, cardViewPref, backgroundPref;
	SharedPreferences preferences;
	CheckBoxPreference soundPref, hintPref;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The preferences must be inflated first, or the findPreference lookups below return null
		// and the casts and calls that follow fail.
		addPreferencesFromResource(R.xml.preference);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		selfVoicePref = (ListPreference)findPreference("self");
		// Each summary is seeded from the stored entry here; after that, only the listeners keep
		// it current.
		selfVoicePref.setSummary(selfVoicePref.getEntry());
		leftVoicePref = (ListPreference)findPreference("left");
		leftVoicePref.setSummary(leftVoicePref.getEntry());
		rightVoicePref = (ListPreference)findPreference("right");
		rightVoicePref.setSummary(rightVoicePref.getEntry());
		cardViewPref = (ListPreference)findPreference("iViewCardIndex");
		cardViewPref.setSummary(cardViewPref.getEntry());
		backgroundPref = (ListPreference)findPreference("iBgIndex");
		backgroundPref.setSummary(backgroundPref.getEntry());
		
		soundPref = (CheckBoxPreference)findPreference("shengyin");
		// The checkboxes get no summary, since their checked state already shows the value.
		hintPref = (CheckBoxPreference)findPreference("chupaitishi");

		// Each listener updates its summary and any game flag, then returns true so the new value
		// is saved.
		soundPref.setOnPreferenceChangeListener(new SoundToggleListener(this));
		hintPref.setOnPreferenceChangeListener(new HintToggleListener(this));
		rightVoicePref.setOnPreferenceChangeListener(new VoiceRightListener(this));
		leftVoicePref.setOnPreferenceChangeListener(new VoiceLeftListener(this));
		selfVoicePref.setOnPreferenceChangeListener(new VoiceSelfListener(this));
		cardViewPref.setOnPreferenceChangeListener(new CardViewListener(this));
		backgroundPref.setOnPreferenceChangeListener(new BackgroundListener(this));
	}
}
