/*
 * Checks preference rules: defaults that agree between screen and game, values outside the lists,
 * switches turned back on, saved score and rank, and which seat's voice plays.
 */
package com.lemon.play.doudizhu;

import static com.lemon.play.doudizhu.SettingsScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
	static TestPreferenctScreenActivity screen(){
		// Built with setup, unlike launch, so the screen goes through its whole start-up.
		return Robolectric.buildActivity(TestPreferenctScreenActivity.class).setup().get();
	}

	@Test
	public void nothingStoredGivesTheSameDefaultsOnScreenAndInTheGame(){
		MainUI ui = launch();
		TestPreferenctScreenActivity s = screen();
		// With nothing stored, the five summaries and the game fields show the same defaults; on
		// both sides the left voice is the only female one.
		assertEquals("男声女声男声标准扑克蓝布", "" + s.selfVoicePref.getSummary() + s.leftVoicePref.getSummary()
				+ s.rightVoicePref.getSummary() + s.cardViewPref.getSummary() + s.backgroundPref.getSummary());
		assertTrue(s.soundPref.isChecked() && s.hintPref.isChecked());
		assertEquals(1, ui.config.cardStyle);
		assertEquals(0, ui.config.backgroundIndex);
		assertTrue(ui.game.soundEnabled && ui.game.hintEnabled && ui.game.selfVoiceMale && ui.game.rightVoiceMale);
		assertFalse(ui.game.leftVoiceMale);
	}

	@Test
	public void valuesOutsideTheListsAreKeptAndFallBack(){
		launch();
		TestPreferenctScreenActivity s = screen();
		pick(s.backgroundPref, "4");
		// An out-of-list value is stored as is, and the next MainUI reads background 9, while the
		// summaries, card style and voice fall back.
		pick(s.backgroundPref, "9");
		assertEquals("蓝花纹", s.backgroundPref.getSummary());
		pick(s.leftVoicePref, "2");
		assertEquals("男声", s.leftVoicePref.getSummary());
		pick(s.cardViewPref, "2");
		assertEquals("大字扑克(小屏必选)", s.cardViewPref.getSummary());
		MainUI next = launch();
		assertEquals(9, next.config.backgroundIndex);
		assertEquals(0, next.config.cardStyle);
		assertTrue(next.game.leftVoiceMale);
	}

	@Test
	public void switchesTurnBackOn(){
		MainUI ui = launch();
		TestPreferenctScreenActivity s = screen();
		tick(s.soundPref, false);
		tick(s.hintPref, false);
		tick(s.soundPref, true);
		tick(s.hintPref, true);
		assertTrue(ui.game.soundEnabled && ui.game.hintEnabled);
	}

	@Test
	public void scoreAndRankSurviveANewMainUI(){
		MainUI ui = launch();
		// A quit costs 100 from a start of 0 and the next launch sees −100; adding 1100 gives 1000
		// and rank state 2.
		new QuitClickListener(ui).onClick(null, 0);
		assertEquals(-100, launch().saveData.score);
		launch().saveData.adjustScore(1100);
		MainUI next = launch();
		assertEquals(1000, next.saveData.score);
		assertEquals(2, next.saveData.state);
	}

	// runs the deal by its own rule until seat has made a play
	static void playUntil(Deal d, int seat){
		// Moves state 13 on to 17 and deals again after a redeal or game end, so only seat's own
		// play ends the loop before 999 steps.
		for(int i = 0; i < 999 && d.GetLastChuIndex() != seat; i++){
			if(d.GetState() == 13)
				d.SetState(17);
			else if(d.isRedealNeeded() || d.GetState() == 20)
				d.newDeal();
			else
				d.autoAct();
		}
		assertEquals(seat, d.GetLastChuIndex());
	}

	@Test
	public void otherVoiceIsOfTheSeatThatJustPlayed(){
		MainUI ui = launch();
		Deal d = ui.game.deal = new Deal(new Random(3));
		// With self female and the other voices left at default, seat 2's play must sound
		// female40, seat 1's follow male_follow and seat 0's follow female_follow.
		ui.game.selfVoiceMale = false;
		d.newDeal();
		playUntil(d, 2);
		ui.config.playOtherVoice(40);
		playUntil(d, 1);
		ui.config.playOtherFollowVoice();
		ui.config.playMainFollowVoice();
		org.robolectric.shadows.ShadowSoundPool pool = shadowOf(ui.config.soundPool);
		assertTrue(pool.wasResourcePlayed(R.raw.female40) && pool.wasResourcePlayed(R.raw.male_follow)
				&& pool.wasResourcePlayed(R.raw.female_follow));
		assertFalse(pool.wasResourcePlayed(R.raw.male40));
	}
}
