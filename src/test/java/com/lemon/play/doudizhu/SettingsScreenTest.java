/*
 * Checks that choices on the preference screen reach the running MainUI at once and are read back
 * by a new MainUI; its helpers are shared with SettingsRulesTest.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	// created only: the table is never laid out, so no game loop thread runs beside the test
	static MainUI launch(){
		return Robolectric.buildActivity(MainUI.class).create().get();
	}

	// what the screen does on a choice (callChangeListener): store it only if the listener accepts it
	static void pick(ListPreference p, String v){
		if(p.getOnPreferenceChangeListener().onPreferenceChange(p, v)) p.setValue(v);
	}

	static void tick(CheckBoxPreference p, boolean v){
		if(p.getOnPreferenceChangeListener().onPreferenceChange(p, v)) p.setChecked(v);
	}

	@Test
	public void settingsReachTheRunningGameAndTheNextStart(){
		MainUI ui = launch();
		// Menu item 1 starts the settings screen, which is built here from the intent it was
		// started with.
		shadowOf(ui).clickMenuItem(1);
		TestPreferenctScreenActivity s = Robolectric.buildActivity(TestPreferenctScreenActivity.class,
				shadowOf(ui).getNextStartedActivity()).setup().get();
		ShadowSoundPool pool = shadowOf(ui.config.soundPool);

		// Each pick goes through the listener, which updates the summary and the running game.
		pick(s.selfVoicePref, "1");
		assertEquals("女声", s.selfVoicePref.getSummary());
		ui.config.playMainVoice(3);
		assertTrue(pool.wasResourcePlayed(R.raw.female3));
		pick(s.leftVoicePref, "0");
		assertTrue(ui.game.leftVoiceMale);
		pick(s.rightVoicePref, "1");
		assertFalse(ui.game.rightVoiceMale);
		pick(s.cardViewPref, "0");
		assertEquals("大字扑克(小屏必选)", s.cardViewPref.getSummary());
		pick(s.backgroundPref, "3");
		assertEquals("黑布", s.backgroundPref.getSummary());
		tick(s.hintPref, false);
		assertFalse(ui.game.hintEnabled);
		// The played record is cleared so that only the voice calls made after sound is off are
		// checked.
		tick(s.soundPref, false);
		pool.clearPlayed();
		ui.config.playMainVoice(3);
		ui.config.playMainFollowVoice();
		assertFalse(pool.wasResourcePlayed(R.raw.female3) || pool.wasResourcePlayed(R.raw.female_follow));

		// A new MainUI reads back every stored choice: card style 0, background 3, self voice
		// female, hint and sound off, left voice male, right voice female.
		MainUI next = launch();
		assertEquals(0, next.config.cardStyle);
		assertEquals(3, next.config.backgroundIndex);
		assertFalse(next.game.selfVoiceMale || next.game.hintEnabled || next.game.soundEnabled);
		assertTrue(next.game.leftVoiceMale);
		assertFalse(next.game.rightVoiceMale);
	}
}
