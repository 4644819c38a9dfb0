/*
 * Stand-in for the Umeng push SDK's click tracker, which can't be had here.
 * A tracked click is logged under the tag "UTrack".
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.a.a_2;

public class UTrack {
    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(a_2 message) {
        Log.i("UTrack", "click " + message.a);
    }
}
