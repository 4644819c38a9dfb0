/*
 * Stand-in for the Umeng push SDK's intent service, which can't be had here.
 * Each intent the service is started with is a pushed message, handed to a(Context, Intent).
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengBaseIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            a(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void a(Context context, Intent intent) {
    }
}
