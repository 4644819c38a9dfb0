/*
 * Stand-in for the Umeng push SDK's agent, which can't be had here.
 * It keeps what the app hands it and logs each call under the tag "PushAgent".
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;

    private boolean debugMode;
    private boolean enabled;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private Class pushIntentServiceClass;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }

    public void enable() {
        enabled = true;
        Log.i("PushAgent", "enable");
    }

    public void setPushIntentServiceClass(Class serviceClass) {
        this.pushIntentServiceClass = serviceClass;
    }
}
