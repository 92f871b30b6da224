/*
 * Decodes an image from the app's assets into a BitmapDrawable, closing the stream in every case.
 * Any exception is printed and null is returned, so callers must accept null.
 */
package com.talrelor.ad.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/**
 * This Function is for load assets image is AssetManager.
 *
 */
public final class AssetImageLoader {
	
	public static BitmapDrawable loadAsset(Context context, String name){
		try {
			InputStream is = context.getAssets().open(name);
			try {
				// decodeStream returns null for data it cannot decode, which leaves a drawable
				// with no bitmap rather than throwing.
				return new BitmapDrawable(BitmapFactory
				.decodeStream(is));
			} finally {
				is.close();
			}
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
		
	}
}
