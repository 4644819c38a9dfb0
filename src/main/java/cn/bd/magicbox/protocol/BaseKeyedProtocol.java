/*
 * Adds key and token handling to BaseProtocol: it sends an OAuth-style Authorization header and a
 * curver version parameter. Its onResult gate decides whether a response goes on to body parsing.
 * useCache is cleared before any retry or token redirect, so a second such response passes through
 * instead of being handled again. The static helpers turn a callback status and result into a
 * message and show it as a toast.
 */
package cn.bd.magicbox.protocol;

import android.content.Context;
import android.text.TextUtils;

import cn.bd.magicbox.AppContext;
import cn.bd.magicbox.crypto.AppUtil;
import cn.bd.magicbox.crypto.Logger;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.ToastUtil;

public abstract class BaseKeyedProtocol extends BaseProtocol {
    public BaseKeyedProtocol(Context context, String url) {
        super(context, url);
    }

    @Override
    protected final boolean onResult(ResponseCallback callback,
            ProtocolResult result) {
        // Codes -11 and 1000 resend the same request once, provided a callback exists; returning
        // false stops ParseRunnable from parsing or reporting this response.
        boolean keyInvalid = -11 == result.code && null != callback
                && this.useCache;
        boolean isContinue = true;
        if (keyInvalid) {
            this.useCache = false;
            Logger.d("Du91Protocal", "key失效重新请求...");
            reRequest(callback);
            isContinue = false;
        } else if (1000 == result.code && null != callback && this.useCache) {
            this.useCache = false;
            Logger.d("Du91Protocal", "key失效重新请求...");
            reRequest(callback);
            isContinue = false;
        } else if (13 == result.code || 41004 == result.code
                || 9 == result.code || 14 == result.code) {
            if (this.useCache) {
                this.useCache = false;
                Logger.d("Du91Protocal", "令牌出错，跳转到登录页面...");
                if (this.contextRef.get() != null && callback != null) {
                    callback.onResult(0, result);
                }
                isContinue = false;
            }
        }
        return isContinue;
    }

    @Override
    protected final void addCommonHeaders() {
        StringBuilder tokenBuilder;
        // A null token and the text "null" in any letter case both leave the value after
        // usertoken= empty between the quotes; any other token is placed between them.
        if (this.token != null) {
            tokenBuilder = new StringBuilder("OAuth usertoken=\"");
            tokenBuilder.append(token != null && !"null".equalsIgnoreCase(token) ? token : "")
                    .append("\"");
            addHeader("Authorization", tokenBuilder.toString());
            return;
        }
        token = null;
        tokenBuilder = new StringBuilder("OAuth usertoken=\"");
        tokenBuilder.append(token != null && !"null".equalsIgnoreCase(token) ? token : "")
                .append("\"");
        addHeader("Authorization", tokenBuilder.toString());
    }

    @Override
    protected final void addCommonParams() {
        addIntParam("curver",
                Integer.valueOf(AppUtil.getVersionCode(AppContext.getInstance())));
    }

    public static String errorMessage(Context context, int status,
            ProtocolResult result, int msgId) {
        String msg = null;
        // Status 0 yields null for a missing result or one with code 0, so showError then does
        // nothing. Statuses 1, 2 and 3 map to the strings for the no-network, HTTP-error and
        // parse-failure reports sent by BaseProtocol, ResponseListener and ErrorRunnable.
        if (status == 0) {
            if (null != result && result.code != 0) {
                if (!TextUtils.isEmpty(result.message)) {
                    msg = result.message;
                } else {
                    msg = ResourceUtil.getString(context, msgId);
                }
            }
        } else if (status == 2) {
            msg = ResourceUtil.getStringByName(context, "error_net");
        } else if (status == 1) {
            msg = ResourceUtil.getStringByName(context, "error_notnet");
        } else if (status == 3) {
            msg = ResourceUtil.getStringByName(context, "error_protocol");
        } else {
            msg = ResourceUtil.getString(context, msgId);
        }
        return msg;
    }

    public static boolean showError(Context context, int status,
            ProtocolResult result, int msgId) {
        String msg = errorMessage(context, status, result, msgId);
        if (msg == null) {
            return false;
        }
        // A failing toast is ignored, and the method still returns true.
        try {
            ToastUtil.show(context, msg);
        } catch (Exception e) {
        }
        return true;
    }
}
