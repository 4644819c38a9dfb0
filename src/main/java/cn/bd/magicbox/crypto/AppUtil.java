/*
 * Reads this package's own version code and a manifest meta-data string, falling back to 0 or an
 * empty string when the lookup fails.
 */
package cn.bd.magicbox.crypto;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtil {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getMetaData(Context context, String key) {
		try {
			// With no meta-data block, metaData is null and the resulting exception gives an empty
			// string; a key that is not there gives null.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
			return "";
		}
	}
}
