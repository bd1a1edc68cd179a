package com.lanvilin.ilockscreen.fingerprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Values shared across screens: the app's folder on external storage, and the package that the
 * PIN pad opens once the right PIN is entered.
 */
public class Global {

	public static String Folder_Name = "FingerprintLockScreen";
	public static String pkg_name_open = "";

	/**
	 * Decodes the picture at path sampled down by the largest whole factor that still leaves it at
	 * least the screen's size, so that a camera-sized photo does not fill the memory.
	 */
	public static Bitmap decodeForScreen(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / screen.widthPixels,
				options.outHeight / screen.heightPixels));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
