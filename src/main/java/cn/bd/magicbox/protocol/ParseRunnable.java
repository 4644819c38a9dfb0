/*
 * Runs on the protocol's handler thread to turn a parsed JSON object into a ProtocolResult. It
 * stores any returned session key and lets the protocol's onResult decide whether to go on. It
 * then parses the body for success codes and reports status 0 to the callback.
 */
package cn.bd.magicbox.protocol;

import org.json.JSONException;
import org.json.JSONObject;

final class ParseRunnable implements Runnable {
    final ParseThread thread;
    final Object json;

    ParseRunnable(ParseThread thread, Object json) {
        this.thread = thread;
        this.json = json;
    }

    @Override
    public final void run() {
        ResponseListener listener = this.thread.listener;
        JSONObject jsonResult = (JSONObject) this.json;
        ProtocolResult result = new ProtocolResult();
        // optInt and optString give 0 and an empty string for missing fields, so a reply without
        // stime or skey skips the key update.
        result.code = jsonResult.optInt("ret");
        result.message = jsonResult.optString("msg");
        result.serverTime = jsonResult.optInt("stime");
        result.sessionKey = jsonResult.optString("skey");
        result.newPm = jsonResult.optInt("newpm");

        if (result.serverTime > 0 && !"".equals(result.sessionKey)) {
            KeyManager.getInstance().saveKey(listener.protocol.params.getKeyType(),
                    result.serverTime, result.sessionKey);
        }
        if (listener.protocol.onResult(listener.callback, result)) {
            // Only codes 0 and 31011 have their body parsed; other codes reach the callback with
            // the body left null.
            if (result.code == 0 || result.code == 31011) {
                try {
                    result.body = listener.protocol.parseBody(jsonResult
                            .opt("body"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body parse error reports status 3 and returns, so no status 0 follows.
                    BaseProtocol.notifyError(listener.callback);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    BaseProtocol.notifyError(listener.callback);
                    return;
                }
            }
            if (listener.callback != null) {
                listener.callback.onResult(0, result);
            }
        }
    }
}
