/*
 * The push message handler registered by AppContext. Custom messages are handed to a
 * MessageClickTask posted on the application's main looper. Notifications whose t field is 1 are
 * built from the notification_view layout; any other value falls back to the superclass's
 * notification.
 */
package cn.bd.magicbox;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.bd.magicbox.crypto.ResourceUtil;

import com.umeng.message.UmengMessageHandler;

final class PushMessageHandler extends UmengMessageHandler {

    PushMessageHandler(AppContext appContext) {
        super();
        this.appContext = appContext;
    }

    final AppContext appContext;

    @Override
    public final void dealWithCustomMessage(final Context context, final com.umeng.message.a.a_2 msg) {
        // Posting through the application's main looper runs the task on the main thread, whatever
        // thread this is called on.
        new Handler(appContext.getMainLooper()).post(new MessageClickTask(this, msg, context));
    }

    @Override
    public final Notification getNotification(Context context, com.umeng.message.a.a_2 msg) {
        switch (msg.t) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                RemoteViews notificationView = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "notification_view"));
                // The two text views get the message's g and h values, and the two image views get
                // the results of getLargeIcon and getSmallIconId.
                notificationView.setTextViewText(ResourceUtil.getViewId(context, "notification_title"), msg.g);
                notificationView.setTextViewText(ResourceUtil.getViewId(context, "notification_text"), msg.h);
                notificationView.setImageViewBitmap(ResourceUtil.getViewId(context, "notification_large_icon"), getLargeIcon(context, msg));
                notificationView.setImageViewResource(ResourceUtil.getViewId(context, "notification_small_icon"), getSmallIconId(context, msg));
                builder.setContent(notificationView);
                Notification notification = builder.getNotification();
                notification.contentView = notificationView;
                return notification;
            default:
                return super.getNotification(context, msg);
        }
    }
}
