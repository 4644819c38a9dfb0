/*
 * Maps an integer stored under the "UI" key to an activity class and starts it, so pages can be
 * described by plain Bundles passed through intents and pushes. createMainBundle and
 * createWebBundle build those bundles, and openPage turns one into an intent. isAppLoaded and
 * markAppLoaded read and set the ready flag on AppContext.
 */
package cn.bd.magicbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import cn.bd.magicbox.common.WebViewActivity;

public final class PageNavigator {

    /**
     * Keys are the "UI" values: 1 opens MainActivity and 2 opens WebViewActivity.
     */
    private static SparseArray pageMap = new SparseArray();

    static {
        pageMap.append(1, MainActivity.class);
        pageMap.append(2, WebViewActivity.class);
    }

    public static Bundle createMainBundle() {
        final Bundle bundle = new Bundle();
        bundle.putInt("UI", 1);
        return bundle;
    }

    public static Bundle createWebBundle(String title, String url) {
        final Bundle bundle = new Bundle();
        bundle.putInt("UI", 2);
        bundle.putString("flag_url", url);
        bundle.putString("flag_title", title);
        return bundle;
    }

    public static void openPage(Context context, Bundle bundle) {
        if (bundle == null) {
            // A null bundle means the main page.
            bundle = createMainBundle();
        }

        final Intent intent = new Intent();
        // getInt returns 0 when "UI" is missing, and 0 has no entry in pageMap.
        final Class<?> clazz = (Class<?>) pageMap.get(bundle.getInt("UI"));

        intent.setClass(context, clazz);
        copyExtras(bundle, intent);

        // NEW_TASK lets this be called from non-activity contexts such as NavigationReceiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Copies each bundle entry as a String, Integer or Boolean extra. Any other type is stored as
     * its toString text and null as an empty string, so a long 5 arrives as the string "5".
     */
    private static void copyExtras(Bundle bundle, Intent intent) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                intent.putExtra(key, value.toString());
            } else if (value instanceof Integer) {
                intent.putExtra(key, Integer.valueOf(value.toString()));
            } else if (value instanceof Boolean) {
                intent.putExtra(key, Boolean.valueOf(value.toString()));
            } else {
                intent.putExtra(key, value != null ? value.toString() : "");
            }
        }
    }

    public static boolean isAppLoaded(Context context) {
        // The cast requires the application object to be an AppContext.
        AppContext appContext = (AppContext) context.getApplicationContext();
        return appContext.getReady();
    }

    public static void markAppLoaded(Context context) {
        AppContext appContext = (AppContext) context.getApplicationContext();
        appContext.setReady();
    }
}
