/*
 * Contract for sending a request; the returned SparseArray holds the request handle under key 0.
 */
package cn.bd.magicbox.protocol;

import android.util.SparseArray;

public interface Protocol {
    SparseArray request(ResponseCallback callback);
}
