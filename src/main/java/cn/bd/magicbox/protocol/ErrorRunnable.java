package cn.bd.magicbox.protocol;

final class ErrorRunnable implements Runnable {
    final BaseProtocol protocol;
    final ResponseCallback callback;

    ErrorRunnable(BaseProtocol baseProtocol, ResponseCallback cb) {
        this.protocol = baseProtocol;
        this.callback = cb;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onResult(3, ProtocolResult.failure());
        }
    }
}
