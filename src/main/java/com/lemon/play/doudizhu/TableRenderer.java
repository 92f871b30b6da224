/*
 * Draws a three-seat card table on an Android Canvas and turns touches on it into card selections
 * and button actions, reading all game state through MainUI.uiinstance. layout derives every size
 * and position from the view bounds. The load methods decode bitmaps while counting mLoadStep, and
 * scaleBitmaps then resizes them to those sizes, so layout must run first. draw shows only the
 * background until the load count reaches mStepLimit; after that it draws the hand, the opponents'
 * backs, the badges and a layer chosen by game state. handlePress stores the pressed button in
 * mHoverButton so draw shows its pressed image, while handleTouch clears it and either fires a
 * board action or toggles a hand index in mSelectedIndexes, which drawCardRow reads to raise
 * selected cards.
 */
package com.lemon.play.doudizhu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.lemon.common.BitmapNumbers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the scaled bitmaps and the layout numbers that drawing and hit testing share, so after a
 * size change layout and then scaleBitmaps have to run before the next draw to keep images and
 * touch areas in step.
 */
public class TableRenderer {

    Bitmap cardBack;
    Bitmap btnChu;
    Bitmap btnChuPressed;
    Bitmap background;
    Bitmap dizhuBadge;
    Bitmap nongminBadge;
    Bitmap nvdiBadge;
    Bitmap nvnongBadge;
    Bitmap buchuSign;
    Bitmap qiang;
    Bitmap qiangPressed;
    Bitmap buqiangPressed;
    Bitmap buqiang;
    Bitmap buchu;
    Bitmap buchuPressed;
    Bitmap qiangSign;
    Bitmap buqiangSign;
    /**
     * Sheet of digit images split up in drawMultiplier; beiSprite is drawn right after the digits.
     */
    Bitmap numberSprites;
    Bitmap beiSprite;

    int mFirstRowX;     // left edge of the upper hand row
    int mRowY;          // y position of the upper hand row
    int mRowSpacing;    // spacing of cards in the upper row
    int mHandStartX;    // first card position of the bottom row
    int mHandBottomY;   // bottom row card y position
    int mHandSpacing;   // spacing of cards in the bottom row
    /**
     * loadHandCards sets this to 0 on every frame, and hit testing adds it to bottom-row indices.
     */
    int mTopCount;      // number of cards in the upper row
    int mHandCount;     // number of cards in the bottom row
    int mSelectOffset;  // how far selected cards are raised
    int mSelectedCount; // number of selected cards
    /**
     * View bounds stored by layout; the size formulas and loadBackground measure from them.
     */
    public int mTop;
    public int mLeft;
    public int mRight;
    public int mBottom;

    /**
     * Set by layout; faces are scaled to mCardWidth by mCardHeight and the back to the two back
     * sizes, three quarters of each.
     */
    public int mCardWidth;
    public int mCardHeight;
    public int mCardBackHeight;
    public int mCardBackWidth;

    final int mMargin = 20;
    final byte mZeroByte = 0;

    // base image dimensions
    final int mBaseHeight = 104;
    final int mBaseWidth = 145;

    /**
     * With 2 each card is half covered by the next; a value of 0 would throw ArithmeticException
     * in the bottom-cards state.
     */
    public int mGapDivisor = 2; // card width divisor for the bottom cards spacing

    /**
     * -1 when no button is pressed, otherwise 6 to 9 as set by handlePress; draw compares it to
     * choose pressed images and handleTouch resets it.
     */
    int mHoverButton = -1;
    /**
     * mLoadStep counts finished load steps; both load methods reset it to 0 and run exactly ten
     * steps, which is what draw compares against mStepLimit.
     */
    int mLoadStep = 0;
    int mStepLimit = 10;

    public Paint mBitmapPaint;
    public Paint mTextPaint;

    /**
     * Seat 0's cards as filled by GetCards; every selection index points into this array.
     */
    byte[] mHandCards;
    int[] mScratchInts;
    byte[] mBottomCards;
    byte[] mPlayedBuffer;

    /**
     * Faces indexed by the value GetImgIndex returns for a card byte, 0 to 53.
     */
    Bitmap[] mCardFaces;
    Bitmap[] mButtonBgs;

    /**
     * Anchors set by layout: index 0 is centered for the player, 1 sits toward the right edge and
     * 2 toward the left, as the x formulas place them.
     */
    public Point[] mHandPositions;
    public Point[] mPlayedPositions;
    public Point mLeftButtonPos;
    public Point mButtonSize;
    public Point mRightButtonPos;
    public Point mHintButtonPos;
    public Point[] mSelectSlots;   // x, y of the centered slots above the hand
    public Point mSmallButtonSize;

    /**
     * Raw list of boxed Integer hand indices, kept in the order they were selected.
     */
    ArrayList mSelectedIndexes;
    /**
     * Filled by copySelectedCards; only the first mSelectedCount entries are meaningful.
     */
    byte[] mSelectedCards;

    /**
     * Sets up a bold, anti-aliased, stroked 30-size text paint and preallocates the buffers and
     * Points that layout and drawing reuse; every bitmap field stays null until a load method
     * runs.
     */
    public TableRenderer()
    {
        mBitmapPaint = new Paint();
        mTextPaint = new Paint();
        mTextPaint.setColor(0xFF000000);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setStrokeWidth(1.0f);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(30);

        // Buffer sizes: 64 hand bytes, 16 bottom-card bytes, 32 bytes for one played set, 54 faces
        // for a deck with two jokers, 4 seat Points and 6 slot Points.
        mHandCards = new byte[64];
        mScratchInts = new int[5];
        mBottomCards = new byte[16];
        mPlayedBuffer = new byte[32];
        mCardFaces = new Bitmap[54];
        mButtonBgs = new Bitmap[3];
        mHandPositions = new Point[4];
        mPlayedPositions = new Point[4];
        for (int x = 0; x < 4; x++)
        {
            mHandPositions[x] = new Point();
            mPlayedPositions[x] = new Point();
        }
        mLeftButtonPos = new Point();
        mButtonSize = new Point();
        mRightButtonPos = new Point();
        mHintButtonPos = new Point();
        mSelectSlots = new Point[6];
        mSmallButtonSize = new Point();
        for (int x = 0; x < 6; x++)
        {
            mSelectSlots[x] = new Point();
        }
        mSelectedIndexes = new ArrayList(32);
        mSelectedCards = new byte[25];
    }

    /**
     * Stores the bounds and derives every size and position used later; run it on each size change
     * before scaleBitmaps or loadBackground, which read what it sets. Worked values below assume
     * bounds (0, 0, 950, 520).
     */
    void layout(int l, int t, int r, int b) {
        mLeft = l;
        mTop = t;
        mRight = r;
        mBottom = b;

        // how big are the cards?
        mCardWidth = ((r - l) * 10) / 95;
        mCardHeight = ((b - t) * 10) / 52;

        mSelectOffset = 15;
        // Backs are three quarters of a face, 75 by 75 for a 100 by 100 card; opponent stacks and
        // played rows use these sizes.
        mCardBackHeight = (mCardHeight * 3) / 4;
        mCardBackWidth = (mCardWidth * 3) / 4;

        // The hand row line sits 1.7 card heights above the bottom: (int)(520 - 170.0) = 350.
        // drawMyHand recomputes the same value each frame.
        mRowY = (int) (mBottom - mCardHeight * 1.7);

        // Seat 0 is centered horizontally, (950 - 75) / 2 = 437; its y is replaced at the end of
        // layout once the slot row is known.
        mHandPositions[0].x = (mRight - mLeft - mCardBackWidth) / 2;
        mHandPositions[0].y = mRowY - mCardHeight - 5;

        // Seats 1 and 2 share one y, (350 - 0 - 100) / 2 = 125. Seat 1 starts four back widths
        // from the right (950 - 300 = 650) and seat 2 one back width plus 5 from the left (80).
        mHandPositions[1].x = mRight - mCardBackWidth * 4;
        mHandPositions[1].y = (mRowY - mTop - mCardHeight) / 2;
        mHandPositions[2].x = mLeft + mCardBackWidth + 5;
        mHandPositions[2].y = mHandPositions[1].y;

        // Played anchors are center points, since draw subtracts half the row width from them;
        // seat 0's is the horizontal middle, 475.
        mPlayedPositions[0].x = (mRight - mLeft) / 2;
        mPlayedPositions[0].y = mHandPositions[0].y;
        // Half the width left after two back widths, (950 - 150) / 2 = 400, so seat 1's anchor is
        // 950 - 75 - 200 = 675 and seat 2's is 200 + 75 = 275.
        int spacing = (mRight - mLeft - mCardBackWidth * 2) / 2;
        mPlayedPositions[1].x = mRight - mCardBackWidth - spacing / 2;
        mPlayedPositions[1].y = mHandPositions[1].y;
        mPlayedPositions[2].x = spacing / 2 + (mLeft + mCardBackWidth);
        mPlayedPositions[2].y = mHandPositions[2].y;

        // Buttons are 10/60 of the width and half as tall: 9500 / 60 = 158 by 79.
        mButtonSize.x = ((r - l) * 10) / 60;
        mButtonSize.y = mButtonSize.x / 2;

        // The two action buttons sit side by side, 2 pixels apart, starting one button width left
        // of the middle: left x = 475 - 158 = 317, right x = 317 + 158 + 2 = 477, both at y = 350
        // - 79 - 10 = 261.
        mLeftButtonPos.x = (mRight - mLeft) / 2 - (mButtonSize.x * 2) / 2;
        mLeftButtonPos.y = mRowY - mButtonSize.y - 10;
        mRightButtonPos.x = mLeftButtonPos.x + mButtonSize.x + 2;
        mRightButtonPos.y = mLeftButtonPos.y;
        // The hint button is centered alone at the same height, 475 - 79 = 396, so it falls within
        // the strip the pair covers.
        mHintButtonPos.x = (mRight - mLeft) / 2 - mButtonSize.x / 2;
        mHintButtonPos.y = mLeftButtonPos.y;

        // Small buttons are squares of the button height, 79 by 79; scaleBitmaps sizes mButtonBgs
        // to them.
        mSmallButtonSize.x = mButtonSize.y;
        mSmallButtonSize.y = mButtonSize.y;

        // position select slots, centered
        int delta = mSmallButtonSize.y + 5;
        int slot = (mRight - mLeft) / 2 - delta * 6 / 2;
        for (int x = 0; x < 6; x++)
        {
            mSelectSlots[x].x = delta * x + slot;
            mSelectSlots[x].y = mRowY - mButtonSize.y - 10;
        }

        // These two lines must stay after the slot loop: seat 0's hand y goes just above the
        // slots, 261 - 100 - 2 = 159, and its played anchor one card height plus 5 above the row
        // line, 350 - 100 - 5 = 245, replacing the earlier values.
        mHandPositions[0].y = mSelectSlots[0].y - mCardHeight - 2;
        mPlayedPositions[0].y = mRowY - mCardHeight - 5;
    }

    /**
     * Gets the type code of the cards the chair just played from the game and lets getActionText
     * play the matching voice; ismain selects the main or the other voice set.
     */
    public void showChuAction(int chair, boolean ismain)
    {
        int chutype = MainUI.uiinstance.GetChuType(chair);
        getActionText(chutype, ismain);
    }

    /**
     * Paints the full-size background at the origin, then, once loading has finished, the table
     * layers for the current state.
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(background, 0, 0, null);

        // Each load method resets mLoadStep to 0, so while decoding is under way only the
        // background above is drawn.
        if (mLoadStep >= mStepLimit)
        {
            // Re-reads seat 0's cards and count every frame, so the row drawn and the geometry
            // stored for hit testing match the current hand.
            loadHandCards();

            drawMyHand(canvas);

            // Any state not listed adds nothing beyond the hand, opponents and score that
            // drawMyHand has already drawn.
            switch (MainUI.uiinstance.GetState())
            {
                case 12: // grabbing the landlord
                {
                    drawMultiplier(canvas);
                    // Each of the three seats gets a sign below its played anchor; signs are
                    // centered by subtracting half the button width because scaleBitmaps gives
                    // them the button width.
                    for (int x = 0; x < 3; x++)
                    {
                        // A sign appears only once GetQiangCheck is true for the seat; GetIsQiang
                        // then picks qiangSign or buqiangSign.
                        if (MainUI.uiinstance.GetQiangCheck(x))
                        {
                            if (MainUI.uiinstance.GetIsQiang(x))
                                canvas.drawBitmap(qiangSign, mPlayedPositions[x].x - mButtonSize.x / 2, mPlayedPositions[x].y + 30, mBitmapPaint);
                            else
                                canvas.drawBitmap(buqiangSign, mPlayedPositions[x].x - mButtonSize.x / 2, mPlayedPositions[x].y + 30, mBitmapPaint);
                        }

                        // Only seat 0 gets the buttons, and only while IsWaiting is true;
                        // handlePress sets 9 for the left button and 8 for the right, which select
                        // the pressed images here.
                        if (MainUI.uiinstance.IsWaiting() && x == 0)
                        {
                            if (mHoverButton == 9)
                                canvas.drawBitmap(qiangPressed, mLeftButtonPos.x, mLeftButtonPos.y, null);
                            else
                                canvas.drawBitmap(qiang, mLeftButtonPos.x, mLeftButtonPos.y, null);
                            if (mHoverButton == 8)
                                canvas.drawBitmap(buqiangPressed, mRightButtonPos.x, mRightButtonPos.y, null);
                            else
                                canvas.drawBitmap(buqiang, mRightButtonPos.x, mRightButtonPos.y, null);
                        }
                    }
                }
                break;
                case 13: // showing the bottom cards
                {
                    drawMultiplier(canvas);

                    // GetDiCards fills mBottomCards; only its first three bytes are drawn.
                    MainUI.uiinstance.GetDiCards(mBottomCards);
                    // With card width 100 and divisor 2 the spacing is 50, so the three-card row
                    // is 100 + 2 * 50 = 200 wide and starts at (950 - 100 - 100) / 2 = 375.
                    int spacing = mCardWidth / mGapDivisor;
                    int l = (mRight - mLeft - mCardWidth - spacing * 2) / 2;
                    // For a 520-high view and 100-high cards: (520 - 250) / 2 + 50 = 185.
                    int t = (mBottom - mTop - (mCardHeight * 5) / 2) / 2 + mCardHeight / 2;
                    drawCardRowFlat(canvas, mBottomCards, 0, 3, l, t, spacing);
                }
                break;
                case 17: // playing cards
                {
                    // Played cards overlap so each shows half a face width.
                    int playedCardSpace = mCardWidth / 2;
                    for (int x = 0; x < 3; x++)
                    {
                        int chuCount = MainUI.uiinstance.GetChuPokerCount(x);
                        // w centers the row on the seat's anchor: 3 cards, back width 75 and
                        // spacing 50 give w = 175, so the row starts 87 pixels left of the anchor.
                        int w = mCardBackWidth + (playedCardSpace * (chuCount - 1));
                        // The seat returned by GetWantChutIndex gets neither played cards nor a
                        // pass sign in this state.
                        if (x != MainUI.uiinstance.GetWantChutIndex())
                        {
                            // A seat with played cards shows them; a seat with none shows the pass
                            // sign only when GetChuCheck is true for it.
                            if (chuCount > 0)
                            {
                                drawPlayedCards(canvas, x, mPlayedPositions[x].x - w / 2, mPlayedPositions[x].y, playedCardSpace);
                            }
                            else if (MainUI.uiinstance.GetChuCheck(x))
                            {
                                canvas.drawBitmap(buchuSign, mPlayedPositions[x].x - mButtonSize.x / 2, mPlayedPositions[x].y + 30, mBitmapPaint);
                            }
                        }
                        drawMultiplier(canvas);

                        // Play and pass buttons for seat 0 while waiting; handlePress sets 7 for
                        // the left button and 6 for the right, selecting the pressed images.
                        if (MainUI.uiinstance.IsWaiting() && x == 0)
                        {
                            if (mHoverButton == 7)
                                canvas.drawBitmap(btnChuPressed, mLeftButtonPos.x, mLeftButtonPos.y, null);
                            else
                                canvas.drawBitmap(btnChu, mLeftButtonPos.x, mLeftButtonPos.y, null);
                            if (mHoverButton == 6)
                                canvas.drawBitmap(buchuPressed, mRightButtonPos.x, mRightButtonPos.y, null);
                            else
                                canvas.drawBitmap(buchu, mRightButtonPos.x, mRightButtonPos.y, null);
                        }
                    }
                }
                break;
                case 20: // game over
                {
                    // Unlike the playing state, every seat's played cards or pass sign are shown
                    // here, with no seat skipped.
                    drawMultiplier(canvas);
                    int playedCardSpace = mCardWidth / 2;
                    for (int x = 0; x < 3; x++)
                    {
                        int chuCount = MainUI.uiinstance.GetChuPokerCount(x);
                        int w = mCardBackWidth + (playedCardSpace * (chuCount - 1));
                        if (chuCount > 0)
                        {
                            drawPlayedCards(canvas, x, mPlayedPositions[x].x - w / 2, mPlayedPositions[x].y, playedCardSpace);
                        }
                        else if (MainUI.uiinstance.GetChuCheck(x))
                        {
                            canvas.drawBitmap(buchuSign, mPlayedPositions[x].x - mButtonSize.x / 2, mPlayedPositions[x].y + 30, mBitmapPaint);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * The back is drawn at the size scaleBitmaps gave it, three quarters of a face.
     */
    public void drawCardBack(Canvas canvas, int pointX, int pointY)
    {
        canvas.drawBitmap(cardBack, pointX, pointY, null);
    }

    /**
     * pos indexes mCardFaces, 0 to 53; callers pass only non-negative values from GetImgIndex.
     */
    public void drawCardFace(Canvas canvas, int pos, int pointX, int pointY)
    {
        canvas.drawBitmap(mCardFaces[pos], pointX, pointY, null);
    }

    /**
     * Returns a label string for a played-card type code, 88 to 100, and plays a voice for it;
     * codes outside that range fall to the default label with no sound.
     */
    String getActionText(int chutype, boolean ismain)
    {
        String actText;
        // Math.round of a value in [0, 3) gives 0 to 3, with 1 and 2 each twice as likely as 0 or
        // 3; for example 0.4 * 3 = 1.2 rounds to 1. Only code 88 reads it.
        int random = (int) Math.round(Math.random() * 3);
        switch (chutype)
        {
            // Code 88 always plays voice 33 when GetJustChuIsFirst is true; otherwise it plays the
            // follow voice when random is 1, about one time in three, and voice 33 the rest of the
            // time.
            case 88:
                actText = "四带对";
                if (MainUI.uiinstance.GetJustChuIsFirst())
                {
                    if (ismain)
                        MainUI.uiinstance.config.playMainVoice(33);
                    if (!ismain)
                        MainUI.uiinstance.config.playOtherVoice(33);
                    break;
                }

                if (random == 1)
                {
                    if (ismain)
                        MainUI.uiinstance.config.playMainFollowVoice();
                    if (!ismain)
                        MainUI.uiinstance.config.playOtherFollowVoice();
                }
                else
                {
                    if (ismain)
                        MainUI.uiinstance.config.playMainVoice(33);
                    if (!ismain)
                        MainUI.uiinstance.config.playOtherVoice(33);
                }
                break;
            // Voice comes from GetLastMaxPokerOrder: orders 14, 15, 16 and 17 map to 1, 2, 14 and
            // 15, and any other order plays its own number, so order 9 plays voice 9. The two
            // branches differ only in the voice set.
            case 89:
            {
                actText = "单个";
                int lastCardOrder;
                if (ismain)
                {
                    lastCardOrder = MainUI.uiinstance.GetLastMaxPokerOrder();
                    if (lastCardOrder == 14)
                        MainUI.uiinstance.config.playMainVoice(1);
                    else if (lastCardOrder == 15)
                        MainUI.uiinstance.config.playMainVoice(2);
                    else if (lastCardOrder == 16)
                        MainUI.uiinstance.config.playMainVoice(14);
                    else if (lastCardOrder == 17)
                        MainUI.uiinstance.config.playMainVoice(15);
                    else
                        MainUI.uiinstance.config.playMainVoice(lastCardOrder);
                }
                if (!ismain)
                {
                    lastCardOrder = MainUI.uiinstance.GetLastMaxPokerOrder();
                    if (lastCardOrder == 14)
                        MainUI.uiinstance.config.playOtherVoice(1);
                    else if (lastCardOrder == 15)
                        MainUI.uiinstance.config.playOtherVoice(2);
                    else if (lastCardOrder == 16)
                        MainUI.uiinstance.config.playOtherVoice(14);
                    else if (lastCardOrder == 17)
                        MainUI.uiinstance.config.playOtherVoice(15);
                    else
                        MainUI.uiinstance.config.playOtherVoice(lastCardOrder);
                }
                break;
            }
            // Order 14 plays 16 and 15 plays 17; any other order adds 15, so order 3 plays 18.
            case 90:
            {
                actText = "对子";
                int lastCardOrder;
                if (ismain)
                {
                    lastCardOrder = MainUI.uiinstance.GetLastMaxPokerOrder();
                    if (lastCardOrder == 14)
                        MainUI.uiinstance.config.playMainVoice(16);
                    else if (lastCardOrder == 15)
                        MainUI.uiinstance.config.playMainVoice(17);
                    else
                        MainUI.uiinstance.config.playMainVoice(lastCardOrder + 15);
                }
                if (!ismain)
                {
                    lastCardOrder = MainUI.uiinstance.GetLastMaxPokerOrder();
                    if (lastCardOrder == 14)
                        MainUI.uiinstance.config.playOtherVoice(16);
                    else if (lastCardOrder == 15)
                        MainUI.uiinstance.config.playOtherVoice(17);
                    else
                        MainUI.uiinstance.config.playOtherVoice(lastCardOrder + 15);
                }
                break;
            }
            // Orders 16 and 17 play voice 40; every other order plays 35.
            case 91:
            {
                actText = "炸弹";
                int lastCardOrder;
                if (ismain)
                {
                    lastCardOrder = MainUI.uiinstance.GetLastMaxPokerOrder();
                    if (lastCardOrder != 16 && lastCardOrder != 17)
                        MainUI.uiinstance.config.playMainVoice(35);
                    else
                        MainUI.uiinstance.config.playMainVoice(40);
                }
                if (!ismain)
                {
                    lastCardOrder = MainUI.uiinstance.GetLastMaxPokerOrder();
                    if (lastCardOrder != 16 && lastCardOrder != 17)
                        MainUI.uiinstance.config.playOtherVoice(35);
                    else
                        MainUI.uiinstance.config.playOtherVoice(40);
                }
                break;
            }
            // Codes 92 to 100 hand a fixed voice to playTypeVoice; codes 93, 94 and 95 share voice
            // 34.
            case 92:
                actText = "四带单";
                playTypeVoice(ismain, 32);
                break;
            case 93:
                actText = "飞机带对";
                playTypeVoice(ismain, 34);
                break;
            case 94:
                actText = "飞机带单";
                playTypeVoice(ismain, 34);
                break;
            case 95:
                actText = "飞机不带";
                playTypeVoice(ismain, 34);
                break;
            case 96:
                actText = "三带对";
                playTypeVoice(ismain, 31);
                break;
            case 97:
                actText = "三带单";
                playTypeVoice(ismain, 30);
                break;
            case 98:
                actText = "三不带";
                playTypeVoice(ismain, 29);
                break;
            case 99:
                actText = "连对";
                playTypeVoice(ismain, 37);
                break;
            case 100:
                actText = "连子";
                playTypeVoice(ismain, 36);
                break;
            // No voice is played for an unknown code; only the label is returned.
            default:
                actText = "出错了";
                break;
        }

        return actText;
    }

    // plays the follow-up voice when someone played before, otherwise the voice of the card type
    private void playTypeVoice(boolean ismain, int voice)
    {
        // When GetJustChuIsFirst is false the follow voice is played instead of the type voice and
        // the method returns early.
        if (!MainUI.uiinstance.GetJustChuIsFirst())
        {
            if (ismain)
                MainUI.uiinstance.config.playMainFollowVoice();
            if (!ismain)
                MainUI.uiinstance.config.playOtherFollowVoice();
            return;
        }
        if (ismain)
            MainUI.uiinstance.config.playMainVoice(voice);
        if (!ismain)
            MainUI.uiinstance.config.playOtherVoice(voice);
    }

    /**
     * Decodes the 54 faces of the default style and every other table bitmap at resource size in
     * ten steps, then returns with mLoadStep at 10, which lets draw render the table; scaleBitmaps
     * has to follow because these decodes are full size.
     */
    public void loadCardBitmaps()
    {
        // Resetting to 0 keeps draw on the background alone until all ten steps have finished.
        mLoadStep = 0;
        // Faces are stored four per number, in the resource-name order s, h, c, d, for numbers 2
        // through 13 and then 1; the two jokers follow at 52 and 53. drawCardFace draws whatever
        // index GetImgIndex returns, so that mapping and this order go together.
        mCardFaces[0] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s2s);
        mCardFaces[1] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h2s);
        mCardFaces[2] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c2s);
        mCardFaces[3] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d2s);
        mCardFaces[4] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s3s);
        mCardFaces[5] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h3s);
        mCardFaces[6] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c3s);
        mLoadStep++;
        // Progress is reported after each step, so the UI is updated while decoding continues.
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[7] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d3s);
        mCardFaces[8] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s4s);
        mCardFaces[9] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h4s);
        mCardFaces[10] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c4s);
        mCardFaces[11] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d4s);
        mCardFaces[12] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s5s);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[13] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h5s);
        mCardFaces[14] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c5s);
        mCardFaces[15] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d5s);
        mCardFaces[16] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s6s);
        mCardFaces[17] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h6s);
        mCardFaces[18] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c6s);
        mCardFaces[19] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d6s);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[20] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s7s);
        mCardFaces[21] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h7s);
        mCardFaces[22] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c7s);
        mCardFaces[23] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d7s);
        mCardFaces[24] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s8s);
        mCardFaces[25] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h8s);
        mCardFaces[26] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c8s);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[27] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d8s);
        mCardFaces[28] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s9s);
        mCardFaces[29] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h9s);
        mCardFaces[30] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c9s);
        mCardFaces[31] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d9s);
        mCardFaces[32] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s10s);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[33] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h10s);
        mCardFaces[34] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c10s);
        mCardFaces[35] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d10s);
        mCardFaces[36] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s11s);
        mCardFaces[37] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h11s);
        mCardFaces[38] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c11s);
        mCardFaces[39] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d11s);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[40] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s12s);
        mCardFaces[41] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h12s);
        mCardFaces[42] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c12s);
        mCardFaces[43] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d12s);
        mCardFaces[44] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s13s);
        mCardFaces[45] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h13s);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[46] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c13s);
        mCardFaces[47] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d13s);
        mCardFaces[48] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.s1s);
        mCardFaces[49] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.h1s);
        mCardFaces[50] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.c1s);
        mCardFaces[51] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.d1s);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        // The jokers and every non-face bitmap come from the same resources in both card styles.
        mCardFaces[52] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.j1);
        mCardFaces[53] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.j2);
        cardBack = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.cardback);
        btnChu = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnchu);
        btnChuPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnchu_d);
        qiang = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.qiang);
        qiangPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.qiang_d);
        buqiang = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buqiang);
        buqiangPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buqiang_d);
        buchu = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buchu);
        buchuPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buchu_d);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();
        qiangSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.qiang_sign);
        buqiangSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buqiang_sign);
        numberSprites = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.number);
        beiSprite = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.y_bei);
        dizhuBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.dizhu);
        nongminBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.nong);
        nvdiBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.nvdi);
        nvnongBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.nvnong);
        buchuSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buchu_sign);
        mButtonBgs[0] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnempty);
        mButtonBgs[1] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnback_hui);
        mButtonBgs[2] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnback_down);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();
    }

    /**
     * Draws the current multiplier as digit images starting at half the screen width, followed by
     * beiSprite, all bottom-aligned one card height above the screen's bottom edge.
     */
    public void drawMultiplier(Canvas c)
    {
        String multiplierStr = String.valueOf(MainUI.uiinstance.GetBeiShu());
        // numberSprites is split with 10 and 1 as arguments and toBitmaps turns the multiplier's
        // decimal string into the list of images drawn below, left to right.
        List<Bitmap> bitmaps = BitmapNumbers.toBitmaps(multiplierStr, BitmapNumbers.splitSheet(numberSprites, 10, 1));
        int wid = 0, hi = 0;
        for (int x = 0; x < bitmaps.size(); x++)
        {
            // wid ends as the last image's width times the count, which is the row width when all
            // digit images share one width: two 20-pixel digits give 40. hi takes the last image's
            // height; with an empty list both stay 0.
            wid = bitmaps.get(x).getWidth() * (x + 1);
            hi = bitmaps.get(x).getHeight();
            // Positions use screenWidth and screenHeight rather than the layout bounds.
            c.drawBitmap(bitmaps.get(x), bitmaps.get(x).getWidth() * x + MainUI.uiinstance.screenWidth / 2, MainUI.uiinstance.screenHeight - mCardHeight - bitmaps.get(x).getHeight(), mBitmapPaint);
        }

        // The suffix sprite is placed right after the last digit and lifted by hi, the height of
        // the last digit image.
        c.drawBitmap(beiSprite, wid + MainUI.uiinstance.screenWidth / 2, MainUI.uiinstance.screenHeight - mCardHeight - hi, mBitmapPaint);
    }

    /**
     * After clearing, drawCardRow draws every card at its normal height.
     */
    void clearSelection()
    {
        mSelectedIndexes.clear();
    }

    /**
     * Copies the selected cards' bytes into mSelectedCards in selection order and records the
     * count; more than 25 selections would overflow the array with ArrayIndexOutOfBoundsException.
     * The indices refer to mHandCards as last loaded.
     */
    void copySelectedCards()
    {
        mSelectedCount = mSelectedIndexes.size();
        for (int i = 0; i < mSelectedCount; i++)
        {
            mSelectedCards[i] = mHandCards[(Integer) mSelectedIndexes.get(i)];
        }
    }

    // replaces the selection with the hinted card indices
    void applyHint()
    {
        // GetTiShiIndex writes the hinted indices into this 32-slot buffer and returns how many;
        // only that many are copied.
        int[] indices = new int[32];
        int count = MainUI.uiinstance.GetTiShiIndex(indices);
        mSelectedIndexes.clear();
        for (int i = 0; i < count; i++)
        {
            mSelectedIndexes.add(indices[i]);
        }
    }

    /**
     * Linear scan; the cast unboxes each Integer, so == compares values rather than object
     * references.
     */
    boolean isSelected(int index)
    {
        boolean result = false;
        for (int i = 0; i < mSelectedIndexes.size(); i++)
        {
            if ((Integer) mSelectedIndexes.get(i) == index)
            {
                result = true;
                break;
            }
        }
        return result;
    }

    // marks the pressed button so that its pressed image is drawn
    void handlePress(float x, float y)
    {
        // Clearing first leaves only the button under this press highlighted.
        mHoverButton = -1;
        switch (MainUI.uiinstance.GetState())
        {
            case 12:
                if (MainUI.uiinstance.IsWaiting())
                {
                    // Strict comparisons leave out each button's edge pixels; the right button is
                    // tested before the left, and layout keeps them 2 pixels apart.
                    if (x > mRightButtonPos.x && x < mRightButtonPos.x + mButtonSize.x &&
                            y > mRightButtonPos.y && y < mRightButtonPos.y + mButtonSize.y)
                    {
                        // invalidate asks the board to redraw so the pressed image appears.
                        mHoverButton = 8;
                        MainUI.uiinstance.board.invalidate();
                    }
                    if (x > mLeftButtonPos.x && x < mLeftButtonPos.x + mButtonSize.x &&
                            y > mLeftButtonPos.y && y < mLeftButtonPos.y + mButtonSize.y)
                    {
                        mHoverButton = 9;
                        MainUI.uiinstance.board.invalidate();
                    }
                }
                break;
            case 17:
                if (MainUI.uiinstance.IsWaiting())
                {
                    if (x > mRightButtonPos.x && x < mRightButtonPos.x + mButtonSize.x &&
                            y > mRightButtonPos.y && y < mRightButtonPos.y + mButtonSize.y)
                    {
                        // 6 and 7 are the values draw checks in the playing state for the pass and
                        // play pressed images.
                        mHoverButton = 6;
                        MainUI.uiinstance.board.invalidate();
                    }
                    if (x > mLeftButtonPos.x && x < mLeftButtonPos.x + mButtonSize.x &&
                            y > mLeftButtonPos.y && y < mLeftButtonPos.y + mButtonSize.y)
                    {
                        mHoverButton = 7;
                        MainUI.uiinstance.board.invalidate();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a release: the two action buttons are tested first in states 12 and 17, then the
     * card rows. Returns true only when a card row is hit; a button action or a miss returns
     * false.
     */
    boolean handleTouch(final float x, final float y)
    {
        boolean handled = false;
        // Drops any highlight that handlePress set.
        mHoverButton = -1;
        switch (MainUI.uiinstance.GetState())
        {
            case 12:
                if (x > mRightButtonPos.x && x < mRightButtonPos.x + mButtonSize.x &&
                        y > mRightButtonPos.y && y < mRightButtonPos.y + mButtonSize.y)
                {
                    // Returning at once skips the card test, so a button touch never also toggles
                    // a card.
                    MainUI.uiinstance.board.onBuQiang();
                    return handled;
                }
                if (x > mLeftButtonPos.x && x < mLeftButtonPos.x + mButtonSize.x &&
                        y > mLeftButtonPos.y && y < mLeftButtonPos.y + mButtonSize.y)
                {
                    MainUI.uiinstance.board.onQiang();
                    return handled;
                }
                break;
            case 17:
                if (x > mRightButtonPos.x && x < mRightButtonPos.x + mButtonSize.x &&
                        y > mRightButtonPos.y && y < mRightButtonPos.y + mButtonSize.y)
                {
                    MainUI.uiinstance.board.onBuChu();
                    return handled;
                }
                if (x > mLeftButtonPos.x && x < mLeftButtonPos.x + mButtonSize.x &&
                        y > mLeftButtonPos.y && y < mLeftButtonPos.y + mButtonSize.y)
                {
                    MainUI.uiinstance.board.onChu();
                    return handled;
                }
                break;
            default:
                break;
        }

        // From here on the touch is tested against the cards, and the board is redrawn whether or
        // not one is hit.
        MainUI.uiinstance.board.invalidate();
        // Row width measured from mHandStartX, with the last card a full face wide: 10 cards,
        // spacing 66 and width 100 give 9 * 66 + 100 = 694.
        int handRight = (mHandCount - 1) * mHandSpacing + mCardWidth;
        // Bounds are inclusive: x from mHandStartX to mHandStartX + handRight, y from mHandBottomY
        // to one card height below it.
        if (!(x < mHandStartX) && !(x > handRight + mHandStartX) && !(y > mHandBottomY + mCardHeight) && !(y < mHandBottomY))
        {
            // The column under x; a touch on the last card's exposed right part gives a column
            // past the end, so it is clamped. With start 128, x = 800 gives 672 / 66 = 10, clamped
            // to 9 for a 10-card hand. mTopCount is added because bottom-row indices follow the
            // top row.
            int index = ((int) x - mHandStartX) / mHandSpacing;
            toggleCardSelection((index > mHandCount - 1 ? mHandCount - 1 : index) + mTopCount);
            handled = true;
        }
        else
        {
            // Top-row test between mRowY and mHandBottomY; mRowSpacing stays 0 until drawMyHand
            // lays out a top row, and the check below keeps the division from using it.
            int rowRight = (mTopCount - 1) * mRowSpacing + mCardWidth;
            if (!(x < mFirstRowX) && !(x > rowRight + mFirstRowX) && !(y > mHandBottomY) && !(y < mRowY))
            {
                if (mRowSpacing > 0)
                {
                    int index = ((int) x - mFirstRowX) / mRowSpacing;
                    toggleCardSelection(index > mTopCount - 1 ? mTopCount - 1 : index);
                }
                // Counts as handled even when no index could be computed.
                handled = true;
            }
        }
        return handled;
    }

    // draws an opponent's card backs and the role badge below them
    void drawRoleBadge(Canvas c, int player, int x, int y, int gap)
    {
        // Stacks GetCardCount(player) backs downward from (x, y), then, once GetDiZhuIndex returns
        // a seat, draws a badge below them. Seat 1 reads rightVoiceMale and seat 2 leftVoiceMale
        // to choose the male or female badge; any other seat keeps the male default.
        boolean isMan = true;
        int cardNum = MainUI.uiinstance.GetCardCount(player);
        for (int off = 0; off < cardNum; off++)
        {
            drawCardBack(c, x, y);
            // After n backs y is start + n * gap, so 17 backs with gap 6 put the badge at start +
            // 102 + one card height.
            y += gap;
        }
        // When GetDiZhuIndex returns -1 no badge is drawn.
        int d = MainUI.uiinstance.GetDiZhuIndex();
        if (d != -1)
        {
            if (player == 1)
                isMan = MainUI.uiinstance.game.rightVoiceMale;
            else if (player == 2)
                isMan = MainUI.uiinstance.game.leftVoiceMale;
            // The seat equal to GetDiZhuIndex gets dizhuBadge or nvdiBadge; every other seat gets
            // nongminBadge or nvnongBadge.
            if (player == d)
            {
                if (isMan)
                    c.drawBitmap(dizhuBadge, x, mCardHeight + y, null);
                else
                    c.drawBitmap(nvdiBadge, x, mCardHeight + y, null);
            }
            else
            {
                if (isMan)
                    c.drawBitmap(nongminBadge, x, mCardHeight + y, null);
                else
                    c.drawBitmap(nvnongBadge, x, mCardHeight + y, null);
            }
        }
    }

    /**
     * Copies seat 0's cards into the 64-slot mHandCards and the count into mHandCount; with
     * mTopCount at 0 the whole hand forms the bottom row, indexed from 0.
     */
    private void loadHandCards()
    {
        MainUI.uiinstance.GetCards(0, mHandCards);
        mTopCount = 0;
        mHandCount = MainUI.uiinstance.GetCardCount(0);
    }

    // draws a row of cards, raising the selected ones
    int drawCardRow(Canvas c, byte[] cs, int offset, int count, int rowStartX, int rowStartY, int spacing)
    {
        // Steps x by spacing across count cards of cs from offset. The selection check uses offset
        // plus position, the index into mHandCards, and raises a selected card by mSelectOffset.
        // Returns start + count * spacing.
        int xCursor = rowStartX;
        for (int x = 0; x < count; x++)
        {
            // A negative face index draws nothing, but the cursor still advances and leaves a gap.
            int value = MainUI.uiinstance.GetImgIndex(cs[offset + x]);
            if (value > -1)
            {
                if (isSelected(x + offset))
                {
                    drawCardFace(c, value, xCursor, rowStartY - mSelectOffset);
                }
                else
                {
                    drawCardFace(c, value, xCursor, rowStartY);
                }
            }

            xCursor += spacing;
        }
        return xCursor;
    }

    /**
     * GetChuCards fills the 32-slot mPlayedBuffer with the seat's played cards and returns their
     * count, which are drawn flat with no selection offset.
     */
    void drawPlayedCards(Canvas c, int pi, int x, int y, int spacing)
    {
        int count = MainUI.uiinstance.GetChuCards(pi, mPlayedBuffer);
        drawCardRowFlat(c, mPlayedBuffer, 0, count, x, y, spacing);
    }

    /**
     * Same stepping as drawCardRow with every card at y; returns the x after the last step.
     */
    int drawCardRowFlat(Canvas c, byte[] cl, int offset, int count, int x, int y, int spacing)
    {
        for (int ci = 0; ci < count; ci++)
        {
            int value = MainUI.uiinstance.GetImgIndex(cl[offset + ci]);
            if (value > -1)
            {
                drawCardFace(c, value, x, y);
            }

            x += spacing;
        }
        return x;
    }

    /**
     * Lays out and draws the player's rows, the player's badge, both opponents' stacks and the
     * score. It also stores mHandStartX, mHandSpacing and mHandBottomY (and for a top row
     * mFirstRowX and mRowSpacing), which handleTouch reads, so touches map correctly only after a
     * draw with the current hand.
     */
    void drawMyHand(Canvas c)
    {
        int topCount = 0;
        // Cards step at most two thirds of a width apart, 200 / 3 = 66 for width 100, so a small
        // hand does not spread across the whole view.
        int maxSpacing = (mCardWidth * 2) / 3;

        mRowY = (int) (mBottom - mCardHeight * 1.7);

        // Runs only when mTopCount is positive; one card uses a full width as its spacing, several
        // spread across the width and are capped, and mFirstRowX centers the row.
        if (mTopCount > 0)
        {
            topCount = mTopCount;
            if (1 == topCount)
            {
                mRowSpacing = mCardWidth;
            }
            else
            {
                mRowSpacing = (mRight - mLeft - mCardWidth) / (topCount - 1);
            }
            if (mRowSpacing > maxSpacing)
                mRowSpacing = maxSpacing;
            mFirstRowX = (mRight - mLeft - mCardWidth - (topCount - 1) * mRowSpacing) / 2;
            drawCardRow(c, mHandCards, 0, topCount, mLeft + mFirstRowX, mRowY, mRowSpacing);
        }

        // The bottom row's top is one card height above the bottom, so the cards end exactly at
        // mBottom.
        mHandBottomY = mBottom - mCardHeight;
        int bottomCount = mHandCount;

        // One card uses a full width as its spacing, which also avoids dividing by zero in the
        // spread formula.
        if (1 == bottomCount)
        {
            mHandSpacing = mCardWidth;
        }
        else
        {
            // Spread so the last card ends at the right edge: 17 cards in width 950 give (950 -
            // 100) / 16 = 53, under the cap; 10 cards give 94, capped to 66.
            mHandSpacing = (mRight - mLeft - mCardWidth) / (bottomCount - 1);
        }
        if (mHandSpacing > maxSpacing)
            mHandSpacing = maxSpacing;
        // Centered: 17 cards start at (850 - 848) / 2 = 1 and 10 cards at (850 - 594) / 2 = 128,
        // measured from mLeft, which the drawing call adds.
        mHandStartX = (mRight - mLeft - mCardWidth - (bottomCount - 1) * mHandSpacing) / 2;

        // The player's own badge, chosen by selfVoiceMale, sits just left of the left button with
        // its bottom on the top of the hand row.
        int dizhu = MainUI.uiinstance.GetDiZhuIndex();
        if (-1 != dizhu)
        {
            if (dizhu == 0)
            {
                if (MainUI.uiinstance.game.selfVoiceMale)
                    c.drawBitmap(dizhuBadge, mLeftButtonPos.x - dizhuBadge.getWidth(), mHandBottomY - dizhuBadge.getHeight(), null);
                else
                    c.drawBitmap(nvdiBadge, mLeftButtonPos.x - nvdiBadge.getWidth(), mHandBottomY - nvdiBadge.getHeight(), null);
            }
            else
            {
                if (MainUI.uiinstance.game.selfVoiceMale)
                    c.drawBitmap(nongminBadge, mLeftButtonPos.x - nongminBadge.getWidth(), mHandBottomY - nongminBadge.getHeight(), null);
                else
                    c.drawBitmap(nvnongBadge, mLeftButtonPos.x - nvnongBadge.getWidth(), mHandBottomY - nvnongBadge.getHeight(), null);
            }
        }

        // Bottom-row indices start at topCount, so both rows share one selection index space.
        drawCardRow(c, mHandCards, topCount, bottomCount, mLeft + mHandStartX, mHandBottomY, mHandSpacing);
        {
            // Opponent stacks fill two thirds of the space above mRowY: the gap lets 24 steps plus
            // one back fit, and baseY centers what is left. With mRowY 350, mTop 0 and back height
            // 75: (233 - 75) / 24 = 6 and baseY = (233 - 75 - 144) / 2 = 7.
            int nGap = ((mRowY - mTop) * 2 / 3 - mCardBackHeight) / 24;
            int baseY = ((mRowY - mTop) * 2 / 3 - mCardBackHeight - nGap * 24) / 2;
            // Seat 2 stacks at the left edge and seat 1 one back width in from the right edge.
            drawRoleBadge(c, 2, mLeft, mTop + baseY, nGap);
            drawRoleBadge(c, 1, mRight - mCardBackWidth, mTop + baseY, nGap);
        }
        // The constructor set this paint to black; the score needs white, so the color is set
        // before each score draw.
        mTextPaint.setColor(0xFFFFFFFF);

        // The score baseline sits one card height above the screen's bottom; the stroke style
        // draws the glyphs as outlines.
        c.drawText("积分:" + MainUI.uiinstance.saveData.score, mLeft, MainUI.uiinstance.screenHeight - mCardHeight, mTextPaint);
    }

    /**
     * Replaces each decoded bitmap with a filtered copy at the current layout sizes: faces get the
     * card size, the back the back size, action buttons the button size, signs the button width by
     * 8/10 of its height, badges a button-height square and mButtonBgs the small button size. It
     * has to run after layout and after a load method.
     */
    public void scaleBitmaps()
    {
        for (int i = 0; i < 54; i++)
        {
            mCardFaces[i] = Bitmap.createScaledBitmap(mCardFaces[i], mCardWidth, mCardHeight, true);
        }

        cardBack = Bitmap.createScaledBitmap(cardBack, mCardBackWidth, mCardBackHeight, true);

        btnChu = Bitmap.createScaledBitmap(btnChu, mButtonSize.x, mButtonSize.y, true);
        qiang = Bitmap.createScaledBitmap(qiang, mButtonSize.x, mButtonSize.y, true);
        qiangPressed = Bitmap.createScaledBitmap(qiangPressed, mButtonSize.x, mButtonSize.y, true);
        buqiang = Bitmap.createScaledBitmap(buqiang, mButtonSize.x, mButtonSize.y, true);
        buqiangPressed = Bitmap.createScaledBitmap(buqiangPressed, mButtonSize.x, mButtonSize.y, true);
        buchu = Bitmap.createScaledBitmap(buchu, mButtonSize.x, mButtonSize.y, true);
        buchuPressed = Bitmap.createScaledBitmap(buchuPressed, mButtonSize.x, mButtonSize.y, true);
        // Signs are 80 percent of the button height, 79 * 8 / 10 = 63 for 79-high buttons.
        buchuSign = Bitmap.createScaledBitmap(buchuSign, mButtonSize.x, mButtonSize.y * 8 / 10, true);
        qiangSign = Bitmap.createScaledBitmap(qiangSign, mButtonSize.x, mButtonSize.y * 8 / 10, true);
        buqiangSign = Bitmap.createScaledBitmap(buqiangSign, mButtonSize.x, mButtonSize.y * 8 / 10, true);
        // Badges are squares of the button height, 79 by 79 in the worked layout.
        dizhuBadge = Bitmap.createScaledBitmap(dizhuBadge, mButtonSize.y, mButtonSize.y, true);
        nongminBadge = Bitmap.createScaledBitmap(nongminBadge, mButtonSize.y, mButtonSize.y, true);
        nvdiBadge = Bitmap.createScaledBitmap(nvdiBadge, mButtonSize.y, mButtonSize.y, true);
        nvnongBadge = Bitmap.createScaledBitmap(nvnongBadge, mButtonSize.y, mButtonSize.y, true);
        btnChuPressed = Bitmap.createScaledBitmap(btnChuPressed, mButtonSize.x, mButtonSize.y, true);
        mButtonBgs[0] = Bitmap.createScaledBitmap(mButtonBgs[0], mSmallButtonSize.x, mSmallButtonSize.y, true);
        mButtonBgs[1] = Bitmap.createScaledBitmap(mButtonBgs[1], mSmallButtonSize.x, mSmallButtonSize.y, true);
        mButtonBgs[2] = Bitmap.createScaledBitmap(mButtonBgs[2], mSmallButtonSize.x, mSmallButtonSize.y, true);
    }

    /**
     * Same ten-step load as loadCardBitmaps, but indices 0 to 51 come from the alternate face set
     * in the same number and letter order, so one GetImgIndex value selects matching faces in
     * either style. The steps split at different points, but the count still ends at 10.
     */
    public void loadAltCardBitmaps()
    {
        mLoadStep = 0;
        mCardFaces[0] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs2);
        mCardFaces[1] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh2);
        mCardFaces[2] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc2);
        mCardFaces[3] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd2);
        mCardFaces[4] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs3);
        mCardFaces[5] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh3);
        mCardFaces[6] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc3);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[7] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd3);
        mCardFaces[8] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs4);
        mCardFaces[9] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh4);
        mCardFaces[10] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc4);
        mCardFaces[11] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd4);
        mCardFaces[12] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs5);
        mCardFaces[13] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh5);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[14] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc5);
        mCardFaces[15] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd5);
        mCardFaces[16] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs6);
        mCardFaces[17] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh6);
        mCardFaces[18] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc6);
        mCardFaces[19] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd6);
        mCardFaces[20] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs7);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[21] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh7);
        mCardFaces[22] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc7);
        mCardFaces[23] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd7);
        mCardFaces[24] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs8);
        mCardFaces[25] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh8);
        mCardFaces[26] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc8);
        mCardFaces[27] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd8);
        mCardFaces[28] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs9);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[29] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh9);
        mCardFaces[30] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc9);
        mCardFaces[31] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd9);
        mCardFaces[32] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs10);
        mCardFaces[33] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh10);
        mCardFaces[34] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc10);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[35] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd10);
        mCardFaces[36] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs11);
        mCardFaces[37] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh11);
        mCardFaces[38] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc11);
        mCardFaces[39] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd11);
        mCardFaces[40] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs12);
        mCardFaces[41] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh12);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[42] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc12);
        mCardFaces[43] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd12);
        mCardFaces[44] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs13);
        mCardFaces[45] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh13);
        mCardFaces[46] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc13);
        mCardFaces[47] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd13);
        mCardFaces[48] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xs1);
        mCardFaces[49] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xh1);
        mCardFaces[50] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xc1);
        mCardFaces[51] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.xd1);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();

        mCardFaces[52] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.j1);
        mCardFaces[53] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.j2);
        cardBack = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.cardback);
        btnChu = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnchu);
        btnChuPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnchu_d);
        qiang = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.qiang);
        qiangPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.qiang_d);
        buqiang = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buqiang);
        buqiangPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buqiang_d);
        buchu = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buchu);
        buchuPressed = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buchu_d);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();
        qiangSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.qiang_sign);
        buqiangSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buqiang_sign);
        numberSprites = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.number);
        beiSprite = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.y_bei);
        dizhuBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.dizhu);
        nongminBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.nong);
        nvdiBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.nvdi);
        nvnongBadge = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.nvnong);
        buchuSign = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.buchu_sign);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();
        mButtonBgs[0] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnempty);
        mButtonBgs[1] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnback_hui);
        mButtonBgs[2] = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.btnback_down);
        mLoadStep++;
        MainUI.uiinstance.updateLoadingProgress();
    }

    // call when the size of the view changes
    public void refresh()
    {
        // Order matters: the hand is reloaded, the card style is decoded (1 for the alternate set,
        // any other value for the default) and only then scaled, so layout must already hold the
        // new sizes. The background is reloaded separately by loadBackground.
        loadHandCards();
        if (MainUI.uiinstance.config.cardStyle == 1)
            loadAltCardBitmaps();
        else
            loadCardBitmaps();
        scaleBitmaps();
    }

    /**
     * Values 1 to 6 of backgroundIndex pick b1 to b6 and any other value picks b0. The result is
     * scaled to the layout bounds so draw can paint it at the origin; layout must run first, since
     * createScaledBitmap throws IllegalArgumentException for a width or height of 0 or less.
     */
    public void loadBackground()
    {
        switch (MainUI.uiinstance.config.backgroundIndex)
        {
            case 1:
                background = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.b1);
                break;
            case 2:
                background = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.b2);
                break;
            case 3:
                background = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.b3);
                break;
            case 4:
                background = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.b4);
                break;
            case 5:
                background = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.b5);
                break;
            case 6:
                background = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.b6);
                break;
            default:
                background = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.b0);
                break;
        }
        // For bounds (0, 0, 950, 520) the background is scaled to 950 by 520.
        background = Bitmap.createScaledBitmap(background, mRight - mLeft, mBottom - mTop, true);
    }

    /**
     * Adds or removes a hand index in mSelectedIndexes. On adding the second card with hintEnabled
     * set, the two indices go to GetTiShiAsSelect; when it returns true, applyHint replaces the
     * selection with the game's hint.
     */
    void toggleCardSelection(int index)
    {
        // Indices are checked against the game's current count for seat 0, so anything outside 0
        // to count minus one is ignored.
        final int cardCount = MainUI.uiinstance.GetCardCount(0);

        if (index < 0 || index >= cardCount)
            return;

        boolean found = false;

        // x is a primitive int, so remove(x) removes by position, not by object.
        for (int x = 0; x < mSelectedIndexes.size(); x++)
        {
            if ((Integer) mSelectedIndexes.get(x) == index)
            {
                found = true;
                mSelectedIndexes.remove(x);
            }
        }
        // Only a newly added index can start the hint check, so deselecting a card never expands
        // the selection.
        if (!found)
        {
            mSelectedIndexes.add(index);

            if (MainUI.uiinstance.game.hintEnabled && 2 == mSelectedIndexes.size())
            {
                // The selection is copied into a plain int array sized to its count, which is 2 at
                // this point.
                int[] s = new int[mSelectedIndexes.size()];
                for (int i = 0; i < mSelectedIndexes.size(); i++)
                {
                    s[i] = (Integer) mSelectedIndexes.get(i);
                }

                // When GetTiShiAsSelect returns false the two picked cards stay selected as they
                // are.
                if (MainUI.uiinstance.GetTiShiAsSelect(s, mSelectedIndexes.size()))
                {
                    applyHint();
                }
            }
        }
    }
}
