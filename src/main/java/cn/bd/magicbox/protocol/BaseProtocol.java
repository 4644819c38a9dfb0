/*
 * Base for server requests. request() adds device, channel and auth headers plus version and id
 * params, then posts them through ProtocolRequester with a ResponseListener. That listener parses
 * the reply off the calling thread and hands it back through postToMainThread. Subclasses supply
 * the common headers and params, the onResult gate that can stop or retry a response, and
 * parseBody. reRequest resends the headers and params that request() already built, so request()
 * must come first.
 */
package cn.bd.magicbox.protocol;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import cn.bd.magicbox.abs.AbsApplication;
import cn.bd.magicbox.crypto.AdCodeUtil;
import cn.bd.magicbox.crypto.AppUtil;
import cn.bd.magicbox.crypto.Logger;
import cn.bd.magicbox.crypto.NetworkUtil;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;

/***
 * <p>
 * WeakReference 是 java.lang.ref 包中的可以被垃圾回收器安全回收的引用类型。
 * </p>
 */
public abstract class BaseProtocol implements Protocol {
    private ProtocolRequester requester = ProtocolRequester.getInstance();
    private List headers = new ArrayList();
    private boolean firstRequest = true;
    protected boolean useCache = true;
    protected boolean keyRetryEnabled = true;
    /**
     * Shared with ParseRunnable, which reads its key type when it stores a returned session key.
     */
    RequestParams params = new RequestParams();
    /**
     * Bound to the constructing thread's looper, so the constructor must run on a thread that has
     * one, and posted runnables run on that thread.
     */
    private Handler handler = new Handler();
    protected WeakReference contextRef = null;
    private String baseUrl = null;

    private String requestUrl = null;
    protected String token = null;

    /***
     * @param context
     *            调用者的Context
     * @param url
     *            请求的目标地址
     */
    public BaseProtocol(Context context, String url) {
        this.contextRef = new WeakReference(context);
        this.baseUrl = url;
        this.requestUrl = url;

        setCacheEnabled(true);
    }

    /***
     * 构造Post参数
     * 
     * @param name
     *            要构造的请求参数名
     * @param value
     *            要构造的请求参数对应的值
     */
    protected final void addEncodedParam(String name, String value) {
        this.params.put(name, StringUtil.encode(value));
    }

    protected final void addIntParam(String name, Integer value) {
        this.params.put(name, value.toString());
    }

    protected final void addHeader(String name, String value) {
        this.headers.add(new BasicHeader(name, value));
    }

    protected final void setCacheEnabled(boolean enabled) {
        this.params.setCacheEnabled(enabled);
    }

    protected final void postToMainThread(Runnable runnable) {
        // A looper is prepared for the calling thread only when it lacks one, and it is quit after
        // the post; the runnable itself runs on the handler's thread.
        boolean needPrepare = Looper.myLooper() == null;
        if (needPrepare) {
            Looper.prepare();
        }
        if (runnable != null) {
            this.handler.post(runnable);
        }
        if (needPrepare) {
            Looper.myLooper().quit();
        }
    }

    /***
     * 添加URL-encoded Params
     * 
     */
    protected abstract void addCommonParams();

    /***
     * 添加 Request header
     */
    protected abstract void addCommonHeaders();

    /***
     * 初始化token
     */
    protected final void clearToken() {
        token = null;
    }

    private void logRequest() {
        Logger.i("Du91Protocol", "request url：" + baseUrl);
        Logger.i("Du91Protocol", "request headers:");
        for (int i = 0; i < headers.size(); i++) {
            Header header = (Header) headers.get(i);
            // 不把令牌写入日志
            String value = "Authorization".equalsIgnoreCase(header.getName()) ? "***"
                    : header.getValue();
            Logger.i("Du91Protocol", header.getName() + ":" + value);
        }
        Logger.i("Du91Protocol", "request params：" + params.toString());
    }

    protected final void requestOnMain(ResponseCallback callback) {
        // Reports status 3 with a failure result through the handler; ParseThread calls this when
        // the reply is not a JSON object.
        postToMainThread(new ErrorRunnable(this, callback));
    }

    public final void addParam(KeyType key) {
        params.setKeyType(key);
    }

    protected static void notifyError(ResponseCallback callback) {
        if (callback != null) {
            callback.onResult(3, ProtocolResult.failure());
        }
    }

    /***
     * @param callback
     *            请求回调
     * @return SparseArray 键0处保存本次请求的句柄
     */
    @Override
    public final SparseArray request(ResponseCallback callback) {
        // Without a network, the callback hears status 1 once and is then dropped, but the request
        // is still sent with a null callback.
        if (!NetworkUtil.isConnected((Context) this.contextRef.get()) && null != callback) {
            // 无网络时通知回调，之后不再回调
            callback.onResult(1, ProtocolResult.failure());
            callback = null;
        }
        String imei = AdCodeUtil.getImei(AbsApplication.getInstance());
        // These headers go into the shared list on each call; reRequest sends the list as it
        // stands.
        headers.add(new BasicHeader("imei", imei));
        String market = AppUtil.getMetaData((Context) this.contextRef.get(),
                "UMENG_CHANNEL");
        headers.add(new BasicHeader("market", market));
        addCommonHeaders();

        if (this.firstRequest) {
            addEncodedParam("ware", Build.VERSION.RELEASE);
            addIntParam("apilevel", Integer.valueOf(Build.VERSION.SDK_INT));
            addEncodedParam("openid", OpenIdHelper.getOpenId());
            // requestUrl joins baseUrl, '?', the params text, '&' and the stored key for the
            // params' key type. It is built before addCommonParams runs, so it lacks the params
            // that call adds, and execute is given baseUrl rather than requestUrl.
            this.requestUrl = (this.baseUrl + "?"
                    + this.params.toString()
                    + "&" + KeyManager.getInstance().getKey(this.params.getKeyType()));
            addCommonParams();
        }

        logRequest();
        BasicHeader[] headerArray = new BasicHeader[headers.size()];
        // Index 0 of the returned array holds the response from post; the array is empty when the
        // weakly held context has been collected.
        return ProtocolRequester.execute(
                (Context) this.contextRef.get(), baseUrl,
                (Header[]) headers.toArray(headerArray), this.params,
                new ResponseListener(this, callback));
    }

    /***
     * @param result
     *            要解析的 response result.body
     */
    protected abstract Object parseBody(Object result) throws JSONException;

    /***
     * 请求响应回调，返回true时继续解析body并回调
     */
    protected abstract boolean onResult(ResponseCallback callback,
            ProtocolResult result);

    public final void disableCache() {
        // After this, BaseKeyedProtocol.onResult neither retries nor redirects, since both paths
        // need useCache, and caching on the params is switched off.
        this.keyRetryEnabled = false;
        this.useCache = false;
        setCacheEnabled(false);
    }

    public final void reRequest(ResponseCallback callback) {
        Logger.d("Du91Protocol", "reReq...");
        if (!NetworkUtil.isConnected((Context) this.contextRef.get()) && null != callback) {
            // 无网络时通知回调，之后不再回调
            callback.onResult(1, ProtocolResult.failure());
            callback = null;
        }

        logRequest();
        BasicHeader[] headerArray = new BasicHeader[headers.size()];
        ProtocolRequester.execute(
                (Context) this.contextRef.get(),
                this.baseUrl,
                (Header[]) headers.toArray(headerArray), this.params,
                new ResponseListener(this, callback));
    }
}
