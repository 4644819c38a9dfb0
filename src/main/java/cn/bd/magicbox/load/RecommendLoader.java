/*
 * Holds one shared instance whose info starts from cached preferences. load requests data sized to
 * the screen density and lets RecommendCallback replace info.
 */
package cn.bd.magicbox.load;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import cn.bd.magicbox.crypto.Prefs;

public final class RecommendLoader
{
    private static RecommendLoader instance;
    LoadRecommendInfo info;

    private RecommendLoader(Context context)
    {
        LoadRecommendInfo cache;
        // info is always null here, so every new instance reads preferences, and missing keys
        // become empty strings.
        if (this.info == null)
        {
            SharedPreferences pref = context.getSharedPreferences("loadrecommend_pref", Context.MODE_PRIVATE);
            cache = new LoadRecommendInfo();

            cache.setBgImg(pref.getString("recommend_bgimg", ""));
            cache.setXfImg(pref.getString("recommend_xfimg", ""));
            cache.setXfUrl(pref.getString("recommend_xfurl", ""));
            cache.setAppDownUrl(pref.getString("recommend_appdownurl", ""));

            this.info = cache;
        }
    }

    public static RecommendLoader getInstance(Context context)
    {
        if (instance == null) {
            instance = new RecommendLoader(context);
        }
        return instance;
    }

    public final void load(Context context)
    {
        int dpi = Prefs.getDpi(context);
        // Buckets: up to 160 dpi gives 1, up to 240 gives 2, up to 320 gives 3, and anything
        // higher gives 4; e.g. 480 dpi gives 4.
        int type = dpi <= DisplayMetrics.DENSITY_MEDIUM ? 1 : dpi <= DisplayMetrics.DENSITY_HIGH ? 2 : dpi <= DisplayMetrics.DENSITY_XHIGH ? 3 : 4;
        RecommendRequest req = RecommendRequest.create(context, type);
        req.request(new RecommendCallback(this, context));
    }
}
