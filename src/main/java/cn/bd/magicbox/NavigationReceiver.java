/*
 * Handles the navigation broadcast attached to push notifications. When the app has loaded and the
 * main page is showing, it opens the page in the "bundle" extra directly. Otherwise it restarts
 * LoadingActivity with the bundle, so the page opens after loading. It then rebuilds the push
 * message from the "message" extra and reports the click through UTrack.
 */
package cn.bd.magicbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.bd.magicbox.crypto.Logger;

import com.umeng.message.UTrack;

import org.json.JSONObject;

public class NavigationReceiver extends BroadcastReceiver {

    private static void startLoadingActivity(Context context, Bundle bundle) {
        final Intent intent = new Intent();
        intent.setClass(context, LoadingActivity.class);

        intent.putExtra("bundle", bundle);
        // NEW_TASK is required when starting an activity from a receiver's context. SINGLE_TOP
        // with CLEAR_TOP reuses a running LoadingActivity, which then receives the bundle through
        // onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if ("cn.bd.magicbox.intent.navigation".equals(action)) {
            final Bundle bundle = intent.getBundleExtra("bundle");
            boolean appIsLoaded = PageNavigator.isAppLoaded(context);

            if (appIsLoaded) {
                Logger.log(NavigationReceiver.class, "appIsLoaded  bundle:" + bundle);
                boolean isMainShown = AppContext.getMainShown();
                if (isMainShown) {
                    Logger.log(NavigationReceiver.class, "mainLoaded  bundle:" + bundle);
                    PageNavigator.openPage(context, bundle);
                } else {
                    Logger.log(NavigationReceiver.class, "unMainLoaded  bundle:" + bundle);
                    startLoadingActivity(context, bundle);
                }
            } else {
                Logger.log(NavigationReceiver.class, "unAppIsLoaded  bundle:" + bundle);
                startLoadingActivity(context, bundle);
            }

            //友盟统计打开量
            try {
                String message = intent.getStringExtra("message");
                Logger.debug(UmengPushIntentService.class.getSimpleName(), "doUmengMessage:" + message);
                // A missing or malformed message throws here and is only logged. Click tracking is
                // skipped, but navigation has already been done above.
                JSONObject messageJson = new JSONObject(message);
                com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2(
                        messageJson);

                UTrack.getInstance(context).trackMsgClick(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
