/*
 * Sends a request through the ProtocolRequester singleton, with the callback wrapped in a
 * CallbackAdapter, and returns a one-slot SparseArray.
 */
package cn.bd.magicbox.protocol;

import android.content.Context;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

import cn.bd.magicbox.http.RequestParams;

/***
 * 以 {@link CallbackAdapter} 包装回调并发起请求
 */
public final class RequestExecutor {
    private static ExecutorService pool = Executors.newFixedThreadPool(5);

    public static SparseArray execute(Context context, String baseUrl,
            Header[] headers, RequestParams params, StringCallback callback) {
        SparseArray sparseArr = new SparseArray(1);
        // With no context, nothing is sent and the array comes back empty; otherwise key 0 holds
        // the response from post, which may be null.
        if (null != context) {
            sparseArr.append(0, ProtocolRequester.getInstance().post(
                    baseUrl, headers, params, new CallbackAdapter(callback)));
        }
        return sparseArr;
    }
}
