/*
 * Draws the window's decor view, as left by MainUITest.toPlay, onto a canvas over an ARGB bitmap
 * of the view's current size. It then writes that bitmap out as a PNG and asserts that the write
 * succeeded.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The README's start command: launches MainUI, plays to the first table, writes target/screen.png.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		// An unseeded Random gives a different deal on each run, so the screenshot changes from
		// run to run.
		MainUITest.toPlay(new Deal(new Random()));
		View root = MainUITest.ui.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// FileOutputStream does not create folders, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}
}
