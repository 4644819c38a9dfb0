/*
 * Lazily created singleton that posts form-encoded requests through one HttpClientWrapper. The
 * static execute delegates to RequestExecutor, which calls back into post on the singleton with a
 * CallbackAdapter. post first builds the body from RequestParams, and if that fails, the handler
 * is told and nothing is sent.
 */
package cn.bd.magicbox.protocol;

import android.content.Context;
import android.util.SparseArray;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import cn.bd.magicbox.http.HttpClientWrapper;
import cn.bd.magicbox.http.HttpResponse;
import cn.bd.magicbox.http.RequestParams;
import cn.bd.magicbox.http.ResponseHandler;

/***
 * <p>
 * 单例的 HTTP 请求入口，以 form-urlencoded 方式提交参数。
 * </p>
 */
public final class ProtocolRequester {
    private HttpClientWrapper client = new HttpClientWrapper();
    private static ProtocolRequester instance = null;

    private ProtocolRequester() {
    }

    /***
     * @param context
     *            请求发起方
     * @param url
     *            服务器地址
     * @param headers
     *            请求头
     * @param params
     *            参数
     * @param callback
     *            响应回调
     * @return sparseArray 键0处保存本次请求的句柄，context 为空时为空
     */
    public static SparseArray execute(Context context, String url,
            Header[] headers, RequestParams params,
            StringCallback callback) {
        return RequestExecutor.execute(context, url, headers, params, callback);
    }

    public static ProtocolRequester getInstance() {
        if (instance == null) {
            instance = new ProtocolRequester();
        }
        return instance;
    }

    /***
     * @param url
     *            服务器地址
     * @param headers
     *            请求头
     * @param params
     *            RequestParams参数封装
     * @param responseHandler
     *            响应回调
     */
    public final HttpResponse post(String url, Header[] headers,
            RequestParams params, ResponseHandler responseHandler) {
        HttpEntity entity = buildEntity(params, responseHandler);
        // A null entity from non-null params means buildEntity failed and has already notified the
        // handler, so null is returned without sending; null params are posted with no body.
        if (params != null && entity == null) {
            return null;
        }
        return client.post(url, headers, entity,
                "application/x-www-form-urlencoded", responseHandler);
    }

    /***
     * 由参数构造请求体，出错时交给 responseHandler 处理
     */
    private static HttpEntity buildEntity(RequestParams params,
            ResponseHandler responseHandler) {
        HttpEntity entity = null;
        if (params != null) {
            try {
                // Any Throwable from building the entity is caught. With a handler, it is passed
                // on as a failure with status 0 and no headers or body; otherwise only its stack
                // trace is printed.
                entity = params.getEntity(responseHandler);
            } catch (Throwable e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                } else {
                    e.printStackTrace();
                }
            }
        }
        return entity;
    }
}
