/*
 * Tests the Deal rules engine directly, with no UI: a deal played to the end, play types, beating,
 * passing and the lead, computer choices, hints, bidding and scoring. Hands are written as rank
 * strings and turned into card bytes by c, and table builds a deal already past bidding.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class DealTest {

	// cards by rank letter, suits in turn: 3..9 T J Q K A 2, x small joker, X big joker
	static byte[] c(String s)
	{
		byte[] b = new byte[s.length()];
		// Counts repeats per rank within this one string, so the four 3s of "3333" get 5, 6, 7 and
		// 8.
		int[] used = new int[18];
		for (int i = 0; i < b.length; i++)
		{
			int o = "3456789TJQKA2xX".indexOf(s.charAt(i)) + 3;
			// 3 to K start at (rank-2)*4, A at 48, 2 at 0, the jokers at 52 and 53; so "A" becomes
			// 49, "2" 1, "x" 53 and "X" 54.
			int slot = o == 14 ? 48 : o == 15 ? 0 : o > 15 ? o + 36 : (o - 2) * 4;
			b[i] = (byte) (slot + used[o]++ + 1);
		}
		return b;
	}

	// a deal in play with these hands, the landlord to lead
	static Deal table(int dizhu, String... h)
	{
		Deal d = new Deal(new Random(1));
		for (int s = 0; s < 3; s++)
		{
			d.count[s] = h[s].length();
			System.arraycopy(c(h[s]), 0, d.hands[s], 0, d.count[s]);
			Deal.sort(d.hands[s], d.count[s]);
		}
		d.dizhu = dizhu;
		// want = dizhu makes the landlord the seat to lead, and 17 is the state the play tests run
		// in.
		d.want = dizhu;
		d.state = 17;
		return d;
	}

	static boolean p(Deal d, int seat, String s)
	{
		return d.play(seat, c(s), s.length());
	}

	static int[] hint(Deal d)
	{
		int[] idx = new int[32];
		// The copy drops the unused tail of idx, and sorting lets hints be compared whatever order
		// they come in.
		int[] r = Arrays.copyOf(idx, d.GetTiShiIndex(idx));
		Arrays.sort(r);
		return r;
	}

	@Test
	public void playsDealToEnd()
	{
		Deal d = new Deal(new Random(5));
		Deal ui = d; // the Get* methods MainUI hands on to; MainUITest plays a deal through MainUI itself
		d.newDeal();
		int[] idx = new int[32];
		byte[] hand = new byte[64];
		// The step limit turns a deal that never reaches state 20 into a failing assert instead of
		// a hang.
		for (int step = 0; step < 500 && ui.GetState() != 20; step++)
		{
			// Seat 0 is driven here: it grabs when asked and otherwise plays exactly the hinted
			// cards, or passes on an empty hint.
			if (d.isRedealNeeded())
				d.newDeal();
			else if (ui.GetState() == 13)
				ui.SetState(17);
			else if (!ui.IsWaiting())
				d.autoAct();
			else if (ui.GetState() == 12)
				assertTrue(d.bid(0, true));
			else
			{
				int n = ui.GetTiShiIndex(idx);
				ui.GetCards(0, hand);
				byte[] b = new byte[n];
				for (int i = 0; i < n; i++)
					b[i] = hand[idx[i]];
				assertTrue(n > 0 ? d.play(0, b, n) : d.pass(0));
			}
		}
		assertEquals(20, ui.GetState());
		assertEquals(0, ui.GetCardCount(ui.GetLastChuIndex()));
		assertNotEquals(0, d.scoreChange());
	}

	@Test
	public void recognisesEachTypeAndNoType()
	{
		// The last four plays form no type and must give 0; "3333" and "xX" share code 91.
		String[] plays = {"3", "33", "333", "3334", "33344", "34567", "334455", "333444", "33344456",
			"3334445566", "333345", "33334455", "3333", "xX", "34", "33345", "JQKA2", "3334444"};
		int[] types = {89, 90, 98, 97, 96, 100, 99, 95, 94, 93, 92, 88, 91, 91, 0, 0, 0, 0};
		for (int i = 0; i < plays.length; i++)
			assertEquals(plays[i], types[i], Deal.getType(c(plays[i]), plays[i].length()));
	}

	@Test
	public void beatsSameTypeHigherBombAndRocket()
	{
		// Seat 1 is refused an equal straight, a longer one and a pair before its higher straight
		// tops out at 9. The bomb raises the multiplier to 2 and the rocket to 4.
		Deal d = table(0, "333345678xX", "456789KKKK", "8888T");
		assertTrue(p(d, 0, "45678"));
		assertFalse(p(d, 1, "45678"));  // not higher
		assertFalse(p(d, 1, "456789")); // wrong length
		assertFalse(p(d, 1, "KK"));     // other type
		assertTrue(p(d, 1, "56789"));
		assertEquals(9, d.GetLastMaxPokerOrder());
		assertTrue(p(d, 2, "8888"));
		assertEquals(2, d.GetBeiShu());
		assertFalse(p(d, 0, "3333"));   // lower bomb
		assertTrue(p(d, 0, "xX"));
		assertEquals(4, d.GetBeiShu());
		assertFalse(p(d, 1, "KKKK"));   // nothing beats the rocket
		assertEquals(1, d.GetWantChutIndex());
		assertEquals(5, d.GetCardCount(1));
	}

	@Test
	public void twoPassesGiveTheLeadBackAndALeaderMayNotPass()
	{
		// The plane with wings reports order 4, its highest triple, not the kicker 6; after two
		// passes the lead and a cleared table return to seat 0.
		Deal d = table(0, "3334445699", "3TJ", "3QK");
		assertFalse(d.pass(0));
		assertFalse(p(d, 1, "T"));      // not its turn
		assertTrue(p(d, 0, "33344456"));
		assertTrue(d.GetJustChuIsFirst());
		assertEquals(94, d.GetChuType(0));
		assertEquals(4, d.GetLastMaxPokerOrder());
		assertTrue(d.pass(1));
		assertTrue(d.GetChuCheck(1));
		assertTrue(d.pass(2));
		assertEquals(0, d.GetWantChutIndex());
		assertEquals(0, d.GetChuPokerCount(0));
		assertFalse(d.GetChuCheck(1));
		assertFalse(d.pass(0));
		// Seat 2's Q follows rather than leads, seat 0's shown play clears as the turn returns,
		// and seat 1's pass stays marked.
		assertTrue(p(d, 0, "9"));
		assertTrue(d.pass(1));
		assertTrue(p(d, 2, "Q"));
		assertFalse(d.GetJustChuIsFirst());
		assertEquals(2, d.GetLastChuIndex());
		assertEquals(0, d.GetChuPokerCount(0)); // its turn again
		assertTrue(d.GetChuCheck(1));
	}

	@Test
	public void computerSeatsLeadTheSmallestGroupAndSpareTheirPartner()
	{
		// Landlord seat 1 leads its pair 33 rather than the single 9. After seat 0's AA it passes,
		// and seat 2 passes over its partner although its 22 would beat AA.
		Deal d = table(1, "AAK", "33449", "55822");
		d.autoAct();
		assertEquals(90, d.GetChuType(1));
		assertEquals(3, d.GetLastMaxPokerOrder());
		d.autoAct();
		assertEquals(5, d.GetLastMaxPokerOrder());
		assertTrue(p(d, 0, "AA"));
		d.autoAct();
		assertTrue(d.GetChuCheck(1));
		d.autoAct();
		assertEquals(0, d.GetWantChutIndex());
		assertEquals(3, d.GetCardCount(2));
	}

	@Test
	public void hintsTheSmallestPlayAndTakesTheSelection()
	{
		// Seat 0's sorted hand is 3 44 555 6 999 X at indices 0 to 10; selecting a 9 moves the
		// hint to 99, and the lone 3 is refused.
		Deal d = table(2, "3445556999X", "7", "33K");
		assertTrue(p(d, 2, "33"));
		assertArrayEquals(new int[] {1, 2}, hint(d));
		assertTrue(d.GetTiShiAsSelect(new int[] {7}, 1));
		assertArrayEquals(new int[] {7, 8}, hint(d));
		assertFalse(d.GetTiShiAsSelect(new int[] {0}, 1));

		// As leader, a 5 and the 6 selected grow into 555 plus 6.
		d = table(0, "3445556999X", "7", "8");
		assertArrayEquals(new int[] {0}, hint(d));
		assertTrue(d.GetTiShiAsSelect(new int[] {3, 6}, 2));
		assertArrayEquals(new int[] {3, 4, 5, 6}, hint(d));

		// With no pair above KK, the hint falls back to the bomb 5555.
		d = table(2, "45555X", "7", "KK2");
		assertTrue(p(d, 2, "KK"));
		assertArrayEquals(new int[] {1, 2, 3, 4}, hint(d));
	}

	@Test
	public void lastGrabberIsLandlordAndNobodyGrabbingRedeals()
	{
		Deal d = new Deal(new Random(3));
		d.newDeal();
		// f bids first and l last. After f grabs and the next seat declines there is no landlord
		// yet; l's grab makes it landlord and leader.
		int f = d.GetWantChutIndex();
		int l = (f + 2) % 3;
		byte[] di = new byte[3];
		d.GetDiCards(di);
		assertFalse(d.bid(l, true));
		assertTrue(d.bid(f, true));
		assertTrue(d.bid((f + 1) % 3, false));
		assertEquals(-1, d.GetDiZhuIndex());
		assertTrue(d.bid(l, true));
		assertEquals(13, d.GetState());
		assertEquals(l, d.GetDiZhuIndex());
		assertEquals(l, d.GetWantChutIndex());
		assertEquals(2, d.GetBeiShu());
		byte[] hand = new byte[64];
		// The landlord holds 17 + 3 sorted cards; ISO-8859-1 maps each byte to one char, so
		// indexOf finds each bottom card.
		assertEquals(20, d.GetCards(l, hand));
		for (int i = 1; i < 20; i++)
			assertTrue(Deal.order(hand[i - 1]) <= Deal.order(hand[i]));
		for (byte b : di)
			assertTrue(new String(hand, 0, 20, java.nio.charset.StandardCharsets.ISO_8859_1).indexOf(b) >= 0);
		d.SetState(17);
		assertFalse(d.pass(l));

		// When all three decline, autoAct leaves no seat waiting and no landlord until newDeal.
		d.newDeal();
		for (int i = 0; i < 3; i++)
			assertTrue(d.bid(d.GetWantChutIndex(), false));
		assertTrue(d.isRedealNeeded());
		d.autoAct();
		assertFalse(d.IsWaiting());
		assertEquals(-1, d.GetDiZhuIndex());
		d.newDeal();
		assertFalse(d.isRedealNeeded());

		d = table(-1, "3", "2256", "3456");
		d.state = 12;
		d.want = 1;
		d.autoAct();
		d.autoAct();
		assertTrue(d.GetIsQiang(1));
		assertTrue(d.GetQiangCheck(2));
		assertFalse(d.GetIsQiang(2));
	}

	@Test
	public void scoreIsBaseTimesMultiplierTwiceForTheLandlord()
	{
		// Seat 0's change: landlord seat 0 going out on a bomb gives 10 × 2 × 2 = 40; landlord
		// seat 1 going out gives −10; seat 2 going out first gives +10.
		Deal d = table(0, "3333", "4", "5");
		assertTrue(p(d, 0, "3333"));
		assertEquals(20, d.GetState());
		assertEquals(40, d.scoreChange());
		d = table(1, "6", "4", "5");
		assertTrue(p(d, 1, "4"));
		assertEquals(-10, d.scoreChange());
		d = table(1, "6", "45", "7");
		assertTrue(p(d, 1, "4"));
		assertTrue(p(d, 2, "7"));
		assertEquals(10, d.scoreChange());
	}
}
