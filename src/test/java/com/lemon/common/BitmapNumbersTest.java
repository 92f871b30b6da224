/*
 * Checks that splitSheet cuts a sheet into equal cells row by row and that toBitmaps maps each
 * digit character to its cell.
 */
package com.lemon.common;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapNumbersTest {
	@Test
	public void cutsRowByRowAndPicksDigitCells() {
		// 5 x 2 cells of 2 x 2 pixels, cell i coloured i
		Bitmap sheet = Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 4; y++)
				sheet.setPixel(x, y, 0xFF000000 | (y / 2 * 5 + x / 2));
		List<Bitmap> cells = BitmapNumbers.splitSheet(sheet, 5, 2);
		assertEquals(10, cells.size());
		for (int i = 0; i < 10; i++) {
			assertEquals(2, cells.get(i).getWidth());
			assertEquals(2, cells.get(i).getHeight());
			assertEquals(0xFF000000 | i, cells.get(i).getPixel(1, 1));
		}
		List<Bitmap> digits = BitmapNumbers.toBitmaps("907", cells);
		assertEquals(3, digits.size());
		// The digits are the cell objects themselves, not copies.
		assertSame(cells.get(9), digits.get(0));
		assertSame(cells.get(0), digits.get(1));
		assertSame(cells.get(7), digits.get(2));
	}
}
