/*
 * Base for requests that use the content key, which is set on the params once the base constructor
 * has run.
 */
package cn.bd.magicbox.protocol;

import android.content.Context;

public abstract class KeyedProtocol extends BaseKeyedProtocol {

    public KeyedProtocol(Context context, String url) {
        super(context, url);
        addParam(KeyType.contentkey);
    }
}
