/*
 * Loads pictures from the app's assets as Drawables, optionally decoded at a reduced size.
 */
package com.garsario.adunion.mix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

public class JoyAdUtils {

	private static final String TAG = "JoyAdUtils";

	public static Drawable GetPicFromFile(Context context, String name) {
		// A sample size of 1 decodes at full size.
		return GetPicFromFile(context, name, 1);
	}

	/**
	 * Decodes the picture from the app's assets; level is the decode sample size, so 2 gives half
	 * the width and height. Returns null when the asset can't be read.
	 */
	public static Drawable GetPicFromFile(Context context, String name, int level) {
		try {
			InputStream in = context.getAssets().open(name);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With level 4, a 400x200 asset decodes to 100x50.
			options.inSampleSize = level;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			Log.e(TAG, "GetPicFromFile failed: " + name);
			return null;
		}
	}
}
