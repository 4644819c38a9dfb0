/*
 * Receives the raw HTTP reply for a BaseProtocol: a 200 body is parsed on a new ParseThread, and
 * any other code reports status 2 with a failure result.
 */
package cn.bd.magicbox.protocol;

import cn.bd.magicbox.crypto.Logger;

import org.apache.http.HttpStatus;

public final class ResponseListener implements StringCallback {
    final BaseProtocol protocol;
    /**
     * May be null, as after a no-network report; each later step checks it before calling.
     */
    ResponseCallback callback;

    public ResponseListener(BaseProtocol protocol, ResponseCallback callback) {
        this.protocol = protocol;
        this.callback = callback;
    }

    @Override
    public final void onResult(int statusCode, String result) {
        Logger.i("Du91Protocol", "statusCode:" + statusCode + "\nresponse:"
                + result);
        if (statusCode == HttpStatus.SC_OK) {
            new ParseThread(this, result).start();
        } else {
            if (this.callback != null) {
                this.callback.onResult(2, ProtocolResult.failure());
            }
        }
    }
}
