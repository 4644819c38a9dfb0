/*
 * Runnable posted by requestOnMain that reports status 3 with a failure result to the callback, if
 * any, on the handler's thread.
 */
package cn.bd.magicbox.protocol;

final class ErrorRunnable implements Runnable {
    final BaseProtocol protocol;
    final ResponseCallback callback;

    ErrorRunnable(BaseProtocol protocol, ResponseCallback callback) {
        this.protocol = protocol;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onResult(3, ProtocolResult.failure());
        }
    }
}
