/*
 * Gets status 0 for a handled reply, 1 for no network, 2 for an HTTP error or 3 for a parse
 * failure.
 */
package cn.bd.magicbox.protocol;

public interface ResponseCallback {
    void onResult(int status, ProtocolResult result);
}
