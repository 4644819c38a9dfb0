/*
 * Bridges the HTTP layer to a StringCallback. Success and failure both forward the status code and
 * text unchanged, so the receiver tells them apart by the code alone; a null callback is ignored.
 */
package cn.bd.magicbox.protocol;

import cn.bd.magicbox.http.TextHttpHandler;

final class CallbackAdapter extends TextHttpHandler {
    final StringCallback callback;

    CallbackAdapter(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        if (null != callback) {
            callback.onResult(statusCode, content);
        }
    }

    @Override
    public final void onFailure(int statusCode, String body) {
        if (null != callback) {
            callback.onResult(statusCode, body);
        }
    }
}
