/*
 * Pairs one request's Future with its ResponseHandler so that check() can cancel that request.
 */
package cn.bd.magicbox.http;

import java.util.concurrent.Future;

import cn.bd.magicbox.protocol.Checkable;

/**
 * 一次请求的句柄，check() 取消请求
 */
public final class HttpResponse implements Checkable {
    private final Future future;
    private final ResponseHandler handler;

    HttpResponse(Future future, ResponseHandler handler) {
        this.future = future;
        this.handler = handler;
    }

    @Override
    public final boolean check() {
        // The flag is set even if the task has already finished, in which case cancel returns
        // false.
        handler.cancelled = true;
        return future.cancel(true);
    }
}
