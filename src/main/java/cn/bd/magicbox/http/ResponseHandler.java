/*
 * Base callback for HTTP results that delivers them on the thread that created it.
 * sendSuccessMessage and sendFailureMessage can be called from any thread; each posts a Runnable
 * to a Handler bound to the creating thread's Looper, or to the main Looper when that thread has
 * none. The package-visible cancelled flag stops delivery both before posting and again when the
 * Runnable runs.
 */
package cn.bd.magicbox.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * 响应回调，结果回到创建它的线程
 */
public abstract class ResponseHandler {
    private final Handler handler;
    /**
     * volatile, so a cancel set on one thread is seen both by the sending thread and by the looper
     * thread.
     */
    volatile boolean cancelled = false;

    public ResponseHandler() {
        Looper looper = Looper.myLooper();
        // A plain worker thread has no Looper, so a handler created there delivers on the main
        // thread instead.
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    protected abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

    protected abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);

    private void post(Runnable runnable) {
        if (!cancelled) {
            handler.post(runnable);
        }
    }

    public final void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] body) {
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again here because cancellation can come after posting but before the
                // Runnable runs.
                if (!cancelled) {
                    onSuccess(statusCode, headers, body);
                }
            }
        });
    }

    public final void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onFailure(statusCode, headers, body, error);
                }
            }
        });
    }
}
