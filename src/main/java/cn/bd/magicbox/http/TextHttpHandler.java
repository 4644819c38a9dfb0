/*
 * Adapts ResponseHandler to text: the byte-level callbacks are final and pass on the status and
 * the body decoded as UTF-8, dropping the headers and the error.
 */
package cn.bd.magicbox.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * 以文本交出响应内容
 */
public abstract class TextHttpHandler extends ResponseHandler {

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, String body);

    private static String toText(byte[] body) {
        try {
            // A null body stays null; it does not become an empty string.
            return body == null ? null : new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected final void onSuccess(int statusCode, Header[] headers, byte[] body) {
        onSuccess(statusCode, toText(body));
    }

    @Override
    protected final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // The Throwable is dropped, so subclasses see only the status and the body text.
        onFailure(statusCode, toText(body));
    }
}
