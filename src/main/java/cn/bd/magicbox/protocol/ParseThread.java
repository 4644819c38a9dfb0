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
            String responseString = this.body;
            Object jobj = responseString;
            Object parsed = null;

            if (jobj != null) {
                String strJSON = responseString.trim();
                jobj = strJSON;
                if (strJSON.startsWith("{") || strJSON.startsWith("[")) {
                    parsed = new JSONTokener(strJSON).nextValue();
                }
            }
            jobj = parsed != null ? parsed : jobj;
            if (jobj instanceof JSONObject) {
                this.listener.protocol.postToMainThread(new ParseRunnable(this,
                        jobj));
            } else if (jobj instanceof JSONArray) {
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
