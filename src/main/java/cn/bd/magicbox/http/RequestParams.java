/*
 * Collects name/value pairs in the order they are added and turns them into a UTF-8 form-encoded
 * body or query text. It also holds a cache flag, true by default, and a KeyType, apikey by
 * default.
 */
package cn.bd.magicbox.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import cn.bd.magicbox.protocol.KeyType;

/**
 * 请求参数，以 form-urlencoded 方式提交
 */
public final class RequestParams {
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();
    private boolean cacheEnabled = true;
    private KeyType keyType = KeyType.apikey;

    public final void put(String name, String value) {
        // Duplicate names are kept as separate pairs, so calling put("a", "1") twice encodes as
        // a=1&a=1.
        params.add(new BasicNameValuePair(name, value));
    }

    public final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public final void setKeyType(KeyType keyType) {
        this.keyType = keyType;
    }

    public final KeyType getKeyType() {
        return keyType;
    }

    public final HttpEntity getEntity(ResponseHandler handler) throws UnsupportedEncodingException {
        // Encodes the pairs present at this call into a new entity; pairs added later show up only
        // in the next entity.
        return new UrlEncodedFormEntity(params, "UTF-8");
    }

    @Override
    public final String toString() {
        // Uses the same encoding as the body, so name "q" with value "a b" gives q=a+b.
        return URLEncodedUtils.format(params, "UTF-8");
    }
}
