/*
 * Looks up this package's resources by name at run time through Resources.getIdentifier, so code
 * can reach layouts, view IDs, drawables and strings without the generated R class. Some methods
 * are aliases: getId is getViewId, and getStringByName is getString by name.
 */
package cn.bd.magicbox.crypto;

import android.content.Context;

public final class ResourceUtil {

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getId(Context context, String name) {
		return getViewId(context, name);
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static String getString(Context context, int id) {
		return context.getString(id);
	}

	public static String getString(Context context, String name) {
		// An unknown name gives ID 0, and Context.getString(0) then throws
		// Resources.NotFoundException.
		return getString(context, getStringId(context, name));
	}

	public static String getStringByName(Context context, String name) {
		return getString(context, name);
	}
}
