/*
 * Builds the recommendation request and turns its JSON body into a RecommendResponse. The URL
 * comes from AppConfig key recommend_url with a built-in default, caching is off, and the density
 * bucket is sent as type. parseBody fills items from the stars array and the floating image and
 * link from the first suspend entry.
 */
package cn.bd.magicbox.load;

import android.content.Context;

import cn.bd.magicbox.AppConfig;
import cn.bd.magicbox.protocol.KeyedProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendRequest extends KeyedProtocol
{
    private static String indexUrl = "https://api.recommend.example/v1/app/index";

    private RecommendRequest(Context context, int type)
    {
        super(context, (String) AppConfig.getValue("recommend_url", indexUrl));

        setCacheEnabled(false);

        addIntParam("type", Integer.valueOf(type));
    }

    public static RecommendRequest create(Context context, int type)
    {
        return new RecommendRequest(context, type);
    }

    @Override
    protected final Object parseBody(Object body)
        throws JSONException
    {
        RecommendResponse res = new RecommendResponse();
        JSONObject root = (JSONObject)body;

        JSONArray stars = root.optJSONArray("stars");
        // A missing stars array leaves items empty. getJSONObject throws JSONException if an
        // element is not an object.
        for (int i = 0; (stars != null) && (i < stars.length()); i++)
        {
            JSONObject jo = stars.getJSONObject(i);
            RecommendItem item = new RecommendItem();
            item.ggid = jo.optInt("ggid");
            item.subject = jo.optString("subject");
            item.img = jo.optString("img");
            item.stat = jo.optInt("static");
            item.url = jo.optString("url");
            // Seconds are scaled to milliseconds, e.g. 1500 becomes 1500000, so they compare
            // directly with System.currentTimeMillis.
            item.startTime = (jo.optLong("startime") * 1000L);
            item.endTime = (jo.optLong("endtime") * 1000L);
            item.pinUrl = jo.optString("pinurl");
            item.clickPingUrl = jo.optString("clickpingurl");
            item.isNow = jo.optBoolean("isnow");
            res.items.add(item);
        }
        JSONArray suspend = root.optJSONArray("suspend");
        // Only the first suspend entry is used. An absent or empty array leaves both fields null.
        if ((suspend != null) && (suspend.length() > 0))
        {
            JSONObject js0 = suspend.getJSONObject(0);
            res.xfImg = js0.optString("img");
            res.xfUrl = js0.optString("url");
        }
        return res;
    }
}
