package com.lemon.play.doudizhu;

import java.util.Random;

/**
 * One deal of Dou Di Zhu and the table state that MainUI's Get* methods hand on to. A card is the
 * byte (face slot + 1), 0 is no card. Orders: 3..13 for 3..K, A 14, 2 15, jokers 16 and 17; hands
 * are kept sorted by ascending order. Seats: 0 bottom (the player), 1 right, 2 left.
 * A play's main order is the highest order of its main group: the pair, triple or four that
 * carries the kickers, the top of a straight or of consecutive pairs, the top triple of a plane;
 * the rocket's is 17.
 */
public class Deal {

	// type, group size, kicker size (0 none, 1 singles, 2 pairs), shortest run (1: one group only);
	// tried in this order, so a play of several readings gets the plainest one
	static final int[][] PATTERNS = {
		{100, 1, 0, 5}, {99, 2, 0, 3}, {95, 3, 0, 2}, {98, 3, 0, 1}, {90, 2, 0, 1}, {89, 1, 0, 1},
		{93, 3, 2, 2}, {88, 4, 2, 1}, {94, 3, 1, 2}, {92, 4, 1, 1}, {96, 3, 2, 1}, {97, 3, 1, 1}, {91, 4, 0, 1}};

	final Random random;
	byte[][] hands = new byte[3][20];
	int[] count = new int[3];
	byte[] di = new byte[3];
	byte[][] chu = new byte[3][20];
	int[] chuCount = new int[3];
	int[] chuType = new int[3];
	boolean[] chuCheck = new boolean[3];
	boolean[] qiangCheck = new boolean[3];
	boolean[] isQiang = new boolean[3];
	int state = 10;
	int want = -1;
	int dizhu = -1;
	int grabber = -1;	// last seat that grabbed while bidding
	int decided;		// bids made this deal
	int beiShu = 1;
	// the play to beat; tableSeat is -1 when the seat to act leads a new trick
	int tableSeat = -1;
	int tableType;
	int tableLen;
	int tableOrder;
	int passes;
	int lastChuIndex = -1;
	boolean justChuIsFirst;
	int[] tiShi = new int[20];
	int tiShiCount;		// a hint chosen by GetTiShiAsSelect, kept until the turn moves

	public Deal(Random random)
	{
		this.random = random;
	}

	public int GetState()
	{
		return state;
	}

	public void SetState(int s)
	{
		state = s;
	}

	public int GetCards(int seat, byte[] out)
	{
		System.arraycopy(hands[seat], 0, out, 0, count[seat]);
		return count[seat];
	}

	public int GetCardCount(int seat)
	{
		return count[seat];
	}

	public int GetImgIndex(byte b)
	{
		return b >= 1 && b <= 54 ? b - 1 : -1;
	}

	public void GetDiCards(byte[] out)
	{
		System.arraycopy(di, 0, out, 0, 3);
	}

	public int GetDiZhuIndex()
	{
		return dizhu;
	}

	public boolean GetQiangCheck(int seat)
	{
		return qiangCheck[seat];
	}

	public boolean GetIsQiang(int seat)
	{
		return isQiang[seat];
	}

	public boolean IsWaiting()
	{
		return (state == 12 || state == 17) && want == 0;
	}

	public int GetWantChutIndex()
	{
		return want;
	}

	public int GetChuCards(int seat, byte[] out)
	{
		System.arraycopy(chu[seat], 0, out, 0, chuCount[seat]);
		return chuCount[seat];
	}

	public int GetChuPokerCount(int seat)
	{
		return chuCount[seat];
	}

	public boolean GetChuCheck(int seat)
	{
		return chuCheck[seat];
	}

	public int GetChuType(int seat)
	{
		return chuType[seat];
	}

	public boolean GetJustChuIsFirst()
	{
		return justChuIsFirst;
	}

	public int GetLastMaxPokerOrder()
	{
		return tableOrder;
	}

	public int GetLastChuIndex()
	{
		return lastChuIndex;
	}

	public int GetBeiShu()
	{
		return beiShu;
	}

	public int GetTiShiIndex(int[] out)
	{
		if (tiShiCount > 0)
		{
			System.arraycopy(tiShi, 0, out, 0, tiShiCount);
			return tiShiCount;
		}
		return tableSeat < 0 ? lead(0, out) : find(0, null, 0, out);
	}

	public boolean GetTiShiAsSelect(int[] sel, int n)
	{
		tiShiCount = find(0, sel, n, tiShi);
		return tiShiCount > 0;
	}

	public void newDeal()
	{
		byte[] deck = new byte[54];
		for (int i = 0; i < 54; i++)
			deck[i] = (byte) (i + 1);
		for (int i = 53; i > 0; i--)
		{
			int j = random.nextInt(i + 1);
			byte t = deck[i];
			deck[i] = deck[j];
			deck[j] = t;
		}
		for (int s = 0; s < 3; s++)
		{
			System.arraycopy(deck, s * 17, hands[s], 0, 17);
			count[s] = 17;
			sort(hands[s], 17);
			chuCount[s] = 0;
			chuType[s] = 0;
			chuCheck[s] = false;
			qiangCheck[s] = false;
			isQiang[s] = false;
		}
		System.arraycopy(deck, 51, di, 0, 3);
		state = 12;
		want = random.nextInt(3);
		dizhu = -1;
		grabber = -1;
		decided = 0;
		beiShu = 1;
		tableSeat = -1;
		tableOrder = 0;
		passes = 0;
		lastChuIndex = -1;
		justChuIsFirst = false;
		tiShiCount = 0;
	}

	public boolean bid(int seat, boolean grab)
	{
		if (state != 12 || seat != want)
			return false;
		qiangCheck[seat] = true;
		isQiang[seat] = grab;
		if (grab)
		{
			if (grabber >= 0)
				beiShu *= 2;
			grabber = seat;
		}
		if (++decided < 3)
		{
			want = (seat + 1) % 3;
			return true;
		}
		// nobody acts when nobody grabbed, until the next deal
		want = grabber;
		if (grabber >= 0)
		{
			dizhu = grabber;
			System.arraycopy(di, 0, hands[dizhu], 17, 3);
			count[dizhu] = 20;
			sort(hands[dizhu], 20);
			state = 13;
		}
		return true;
	}

	public boolean isRedealNeeded()
	{
		return decided == 3 && dizhu < 0;
	}

	public boolean play(int seat, byte[] cards, int n)
	{
		if (state != 17 || seat != want)
			return false;
		int code = judge(cards, n);
		if (!beats(code, n))
			return false;
		byte[] h = hands[seat].clone();
		for (int i = 0; i < n; i++)
		{
			int j = 0;
			while (j < count[seat] && h[j] != cards[i])
				j++;
			if (j == count[seat])
				return false;
			h[j] = 0;
		}
		int c = 0;
		for (int i = 0; i < count[seat]; i++)
			if (h[i] != 0)
				hands[seat][c++] = h[i];
		count[seat] = c;
		System.arraycopy(cards, 0, chu[seat], 0, n);
		sort(chu[seat], n);
		chuCount[seat] = n;
		chuType[seat] = code / 100;
		justChuIsFirst = tableSeat < 0;
		tableSeat = seat;
		tableType = code / 100;
		tableLen = n;
		tableOrder = code % 100;
		lastChuIndex = seat;
		passes = 0;
		if (tableType == 91)
			beiShu *= 2;
		if (c == 0)
			state = 20;
		else
			turn(seat);
		return true;
	}

	public boolean pass(int seat)
	{
		if (seat != want || tableSeat < 0 || tableSeat == seat)
			return false;
		chuCheck[seat] = true;
		if (++passes == 2)
		{
			// a new trick: the last player leads on a clear table
			tableSeat = -1;
			passes = 0;
			for (int s = 0; s < 3; s++)
			{
				chuCount[s] = 0;
				chuCheck[s] = false;
			}
		}
		turn(seat);
		return true;
	}

	public void autoAct()
	{
		int s = want;
		if (state == 12 && s >= 0)
		{
			// grabs with a bomb, the rocket or two 2s
			int[] hc = new int[18];
			boolean strong = false;
			for (int i = 0; i < count[s]; i++)
				strong |= ++hc[order(hands[s][i])] == 4;
			bid(s, strong || hc[16] + hc[17] == 2 || hc[15] >= 2);
		}
		else if (state == 17)
		{
			int[] idx = new int[20];
			// farmers never beat each other
			int c = tableSeat < 0 ? lead(s, idx) : tableSeat != dizhu && s != dizhu ? 0 : find(s, null, 0, idx);
			if (c == 0)
			{
				pass(s);
				return;
			}
			byte[] b = new byte[c];
			for (int i = 0; i < c; i++)
				b[i] = hands[s][idx[i]];
			play(s, b, c);
		}
	}

	public int scoreChange()
	{
		// the seat that made the last play emptied its hand
		int s = 10 * beiShu * (dizhu == 0 ? 2 : 1);
		return (lastChuIndex == dizhu) == (dizhu == 0) ? s : -s;
	}

	public static int getType(byte[] cards, int n)
	{
		return judge(cards, n) / 100;
	}

	static int order(byte b)
	{
		int s = b - 1;
		if (s >= 52)
			return s - 36;
		if (s >= 48)
			return 14;
		return s < 4 ? 15 : s / 4 + 2;
	}

	static void sort(byte[] a, int n)
	{
		for (int i = 1; i < n; i++)
			for (int j = i; j > 0 && order(a[j]) * 64 + a[j] < order(a[j - 1]) * 64 + a[j - 1]; j--)
			{
				byte t = a[j];
				a[j] = a[j - 1];
				a[j - 1] = t;
			}
	}

	// type * 100 + main order, 0 when the cards are no type
	static int judge(byte[] c, int n)
	{
		int[] cnt = new int[18];
		for (int i = 0; i < n; i++)
			cnt[order(c[i])]++;
		if (n == 2 && cnt[16] == 1 && cnt[17] == 1)
			return 9117;
		for (int[] p : PATTERNS)
		{
			int w = width(p, n);
			for (int top = w > 1 ? 14 : 17; w > 0 && top >= w + 2; top--)
				if (build(cnt, cnt, p, w, top, new int[18]))
					return p[0] * 100 + top;
		}
		return 0;
	}

	// run width of pattern p for n cards, 0 when n does not fit it
	static int width(int[] p, int n)
	{
		int unit = p[1] + p[2] * (p[1] == 4 ? 2 : 1);
		int w = n % unit == 0 ? n / unit : 0;
		return p[3] == 1 ? (w == 1 ? 1 : 0) : (w >= p[3] ? w : 0);
	}

	// fills use with the cards per order of pattern p, run width w ending at top, out of the hand
	// counts hc and holding the selected counts sc: selected kickers first, then the lowest
	static boolean build(int[] hc, int[] sc, int[] p, int w, int top, int[] use)
	{
		int k = p[2] == 0 ? 0 : w * (p[1] == 4 ? 2 : 1);
		for (int o = 3; o <= 17; o++)
		{
			boolean run = o > top - w && o <= top;
			use[o] = run ? p[1] : 0;
			if (run ? hc[o] < p[1] || sc[o] > p[1] : sc[o] > 0 && p[2] == 0)
				return false;
			if (!run && sc[o] > 0)
			{
				int u = (sc[o] + p[2] - 1) / p[2];
				use[o] = u * p[2];
				k -= u;
				if (hc[o] < use[o])
					return false;
			}
		}
		for (int o = 3; o <= 17 && k > 0; o++)
		{
			if (o > top - w && o <= top)
				continue;
			int u = Math.min(k, (hc[o] - use[o]) / p[2]);
			use[o] += u * p[2];
			k -= u;
		}
		return k == 0;
	}

	// true when a play of this judge code and length may go on the table now
	boolean beats(int code, int n)
	{
		int t = code / 100;
		if (t == 0 || tableSeat < 0)
			return t != 0;
		if (tableType == 91 && tableLen == 2)
			return false;
		if (t == 91)
			return n == 2 || tableType != 91 || code % 100 > tableOrder;
		return t == tableType && n == tableLen && code % 100 > tableOrder;
	}

	// hand indices of the smallest play of seat that holds the selected indices and may go on the
	// table: the table's type and length first, then bombs, then the rocket; 0 when none
	int find(int seat, int[] sel, int ns, int[] out)
	{
		int[] hc = new int[18];
		int[] sc = new int[18];
		int[] use = new int[18];
		for (int i = 0; i < count[seat]; i++)
			hc[order(hands[seat][i])]++;
		for (int i = 0; i < ns; i++)
			sc[order(hands[seat][sel[i]])]++;
		for (int stage = 0; stage < 2; stage++)
			for (int n = ns; n <= count[seat]; n++)
				for (int[] p : PATTERNS)
				{
					if (tableSeat >= 0 && (stage == 0 ? p[0] != tableType || n != tableLen : p[0] != 91))
						continue;
					int w = width(p, n);
					for (int top = w + 2; w > 0 && top <= (w > 1 ? 14 : 17); top++)
					{
						int c = build(hc, sc, p, w, top, use) ? pick(seat, sel, ns, use, out) : 0;
						if (c > 0)
							return c;
					}
				}
		use = new int[18];
		use[16] = 1;
		use[17] = 1;
		return hc[16] + hc[17] == 2 && sc[16] + sc[17] == ns ? pick(seat, sel, ns, use, out) : 0;
	}

	// hand indices for the cards per order in use, selected ones first; their count when they
	// may go on the table, else 0
	int pick(int seat, int[] sel, int ns, int[] use, int[] out)
	{
		int[] left = use.clone();
		byte[] b = new byte[20];
		int c = 0;
		for (int i = 0; i < ns; i++)
		{
			left[order(hands[seat][sel[i]])]--;
			out[c++] = sel[i];
		}
		for (int i = 0; i < count[seat]; i++)
		{
			boolean taken = false;
			for (int j = 0; j < ns; j++)
				taken |= sel[j] == i;
			if (!taken && left[order(hands[seat][i])]-- > 0)
				out[c++] = i;
		}
		for (int i = 0; i < c; i++)
			b[i] = hands[seat][out[i]];
		return beats(judge(b, c), c) ? c : 0;
	}

	// the cards of the lowest order: a computer's lead and the hint when seat 0 leads
	int lead(int seat, int[] out)
	{
		int c = 0;
		while (c < count[seat] && order(hands[seat][c]) == order(hands[seat][0]))
		{
			out[c] = c;
			c++;
		}
		return c;
	}

	// hands the turn on; the next seat's last play or pass leaves the table
	void turn(int seat)
	{
		want = (seat + 1) % 3;
		chuCount[want] = 0;
		chuCheck[want] = false;
		tiShiCount = 0;
	}
}
