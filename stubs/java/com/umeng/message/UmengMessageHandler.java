/*
 * Stand-in for the Umeng push SDK's message handler, which can't be had here.
 * Its default notification is a plain one with the message's title and text.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, a_2 message) {
    }

    public Notification getNotification(Context context, a_2 message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(message.g);
        builder.setContentText(message.h);
        builder.setTicker(message.f);
        builder.setSmallIcon(getSmallIconId(context, message));
        builder.setAutoCancel(true);
        return builder.getNotification();
    }

    public Bitmap getLargeIcon(Context context, a_2 message) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, message));
    }

    public int getSmallIconId(Context context, a_2 message) {
        return context.getApplicationInfo().icon;
    }
}
