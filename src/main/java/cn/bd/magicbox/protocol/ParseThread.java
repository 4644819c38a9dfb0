/*
 * Background thread that turns a raw 200 response body into JSON and routes it. A JSON object goes
 * to ParseRunnable on the handler thread, while anything else, or a parse error, reports status 3.
 */
package cn.bd.magicbox.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ParseThread extends Thread {
    final ResponseListener listener;
    final String body;

    ParseThread(ResponseListener listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            Object json = this.body;
            Object parsed = null;

            if (json != null) {
                String text = this.body.trim();
                json = text;
                // Only trimmed text that starts with a brace or bracket is parsed, so an object
                // with leading spaces still parses, while plain text stays a String and ends as
                // status 3.
                if (text.startsWith("{") || text.startsWith("[")) {
                    parsed = new JSONTokener(text).nextValue();
                }
            }
            json = parsed != null ? parsed : json;
            if (json instanceof JSONObject) {
                this.listener.protocol.postToMainThread(new ParseRunnable(this,
                        json));
            } else if (json instanceof JSONArray) {
                this.listener.protocol.requestOnMain(this.listener.callback);
            } else {
                this.listener.protocol.requestOnMain(this.listener.callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.listener.protocol.requestOnMain(this.listener.callback);
        }

    }
}
