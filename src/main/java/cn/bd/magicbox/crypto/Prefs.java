/*
 * Reads screen size and density from the display metrics, and ints from the private preferences
 * file named prefs.
 */
package cn.bd.magicbox.crypto;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Prefs {

	public static final String HEAD_HEIGHT = "head_height";

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	/**
	 * densityDpi is in dots per inch, for example 160 on a baseline mdpi screen.
	 */
	public static int getDpi(Context context) {
		return metrics(context).densityDpi;
	}

	public static int getInt(Context context, String key) {
		// A key that was never stored reads as 0.
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt(key, 0);
	}
}
