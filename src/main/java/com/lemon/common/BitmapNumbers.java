package com.lemon.common;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers drawn from a sprite sheet of digit cells.
 */
public class BitmapNumbers {

	// cuts the sheet into equal cells, row by row
	public static List<Bitmap> splitSheet(Bitmap sheet, int columns, int rows) {
		List<Bitmap> cells = new ArrayList<Bitmap>(columns * rows);
		int w = sheet.getWidth() / columns;
		int h = sheet.getHeight() / rows;
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {
				cells.add(Bitmap.createBitmap(sheet, x * w, y * h, w, h));
			}
		}
		return cells;
	}

	// the cell of each digit, cell 0 holding the digit 0
	public static List<Bitmap> toBitmaps(String digits, List<Bitmap> cells) {
		List<Bitmap> out = new ArrayList<Bitmap>(digits.length());
		for (int i = 0; i < digits.length(); i++) {
			out.add(cells.get(digits.charAt(i) - '0'));
		}
		return out;
	}
}
