/*
 * Thin wrappers over android.util.Log; every path ends in Log.d or Log.i, and a null message is
 * logged as the text "null".
 */
package cn.bd.magicbox.crypto;

import android.util.Log;

public final class Logger {

	public static void d(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void i(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void debug(String tag, String message) {
		d(tag, message);
	}

	public static void log(Class cls, String message) {
		d(cls.getSimpleName(), message);
	}

	/**
	 * Messages with no tag go under the fixed tag MagicBox.
	 */
	public static void log(String message) {
		d("MagicBox", message);
	}
}
