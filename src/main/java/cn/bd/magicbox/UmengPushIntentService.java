/*
 * A push intent service that turns each incoming message into a system notification. The override
 * of a parses the "body" JSON into a message and fills in the notification's title, text and
 * ticker. It attaches a broadcast PendingIntent with the navigation action that NavigationReceiver
 * handles. That broadcast carries either a web page bundle or the main page bundle, plus the raw
 * message for click tracking. Sound, vibration and light defaults follow three boolean fields of
 * the message.
 */
package cn.bd.magicbox;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.bd.magicbox.crypto.Logger;
import cn.bd.magicbox.crypto.ResourceUtil;

import com.umeng.message.UmengBaseIntentService;

import java.util.Map;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengBaseIntentService {
    private static final String TAG = UmengPushIntentService.class.getSimpleName();

    public UmengPushIntentService() {
        super();
    }

    /**
     * The intent names an action but no component, so it reaches whichever receiver is registered
     * for that action.
     */
    private static Intent buildNavigationIntent(Bundle bundle) {
        final Intent intent = new Intent();
        intent.setAction("cn.bd.magicbox.intent.navigation");
        intent.putExtra("bundle", bundle);
        Logger.debug(TAG, "bundle=" + bundle);
        return intent;
    }

    @Override
    protected final void a(Context context, Intent intent) {
        super.a(context, intent);

        try {
            String message = intent.getStringExtra("body");
            Logger.debug(TAG, "message=" + message);
            com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2(
                    new JSONObject(message));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            builder.setSmallIcon(ResourceUtil.getDrawableId(context, "app_icon"));
            builder.setContentTitle(msg.g);
            builder.setContentText(msg.h);
            builder.setTicker(msg.f);
            Intent launchIntent = null;
            Map<String, String> extras = msg.u;
            String webUrl = null;
            // A web page opens only when pushtype is "1" and weburl is present; otherwise,
            // including when extras are null, the tap opens the main page. The assignment inside
            // the condition captures weburl for the call below.
            if (extras != null && "1".equals(extras.get("pushtype")) && (webUrl = extras.get("weburl")) != null) {
                launchIntent = buildNavigationIntent(PageNavigator.createWebBundle(msg.g, webUrl)); // 动作
            } else {
                launchIntent = buildNavigationIntent(PageNavigator.createMainBundle());
            }
            // The raw JSON goes along so NavigationReceiver can rebuild the message and report the
            // click.
            launchIntent.putExtra("message", message);
            // The same hash serves as both the request code and the notification id, so a message
            // with an equal a value replaces the earlier notification. FLAG_CANCEL_CURRENT makes
            // the new extras replace the old ones rather than reusing them.
            int requestCode = msg.a.hashCode();
            PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                    requestCode, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT); // 此处Intent也可以是其他Intent
            builder.setContentIntent(contentIntent);

            // 收到消息是否启动app震动或播放声音
            if (msg.k && msg.i && msg.j) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else if (msg.k && !msg.i && !msg.j) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (msg.i && !msg.k && !msg.j) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else if (msg.j && !msg.k && !msg.i) {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            } else {
                // Mixed cases combine the flags. For example, k and i set with j unset gives
                // DEFAULT_SOUND | DEFAULT_VIBRATE, and none set gives 0, meaning no defaults.
                int defaults = 0;
                if (msg.k) {
                    defaults |= Notification.DEFAULT_SOUND;
                }
                if (msg.i) {
                    defaults |= Notification.DEFAULT_VIBRATE;
                }
                if (msg.j) {
                    defaults |= Notification.DEFAULT_LIGHTS;
                }
                builder.setDefaults(defaults);
            }
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id matches the PendingIntent's request code.
            notificationManager.notify(requestCode, builder.getNotification());
        } catch (Exception e) {
            // Any failure, such as bad JSON in the body, drops the notification and only logs the
            // exception message.
            Logger.debug(TAG, e.getMessage());
        }
    }
}
