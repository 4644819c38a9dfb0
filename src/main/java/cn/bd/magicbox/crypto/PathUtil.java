/*
 * Gives the app's cache directory and a temp folder inside it, which is created when it is asked
 * for.
 */
package cn.bd.magicbox.crypto;

import android.content.Context;

import java.io.File;

public final class PathUtil {

	public static File getCacheDir(Context context) {
		return context.getCacheDir();
	}

	public static File getTempDir(Context context) {
		File dir = new File(getCacheDir(context), "temp");
		dir.mkdirs();
		return dir;
	}
}
