/*
 * Stand-in for the Umeng push SDK's message, which can't be had here.
 * Built from a plain JSON object: msg_id, ticker, title, text, play_vibrate,
 * play_lights, play_sound, custom, builder_id and extra (a map of strings).
 */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class a_2 {
    public String a;
    public String f;
    public String g;
    public String h;
    public boolean i;
    public boolean j;
    public boolean k;
    public String n;
    public int t;
    public Map<String, String> u;

    public a_2(JSONObject json) {
        a = json.optString("msg_id");
        f = json.optString("ticker");
        g = json.optString("title");
        h = json.optString("text");
        i = json.optBoolean("play_vibrate");
        j = json.optBoolean("play_lights");
        k = json.optBoolean("play_sound");
        n = json.optString("custom");
        t = json.optInt("builder_id");
        JSONObject extra = json.optJSONObject("extra");
        if (extra != null) {
            u = new HashMap<String, String>();
            for (Iterator keys = extra.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                u.put(key, extra.optString(key));
            }
        }
    }
}
