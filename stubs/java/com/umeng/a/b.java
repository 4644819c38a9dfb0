/*
 * Stand-in for the Umeng analytics SDK, which can't be had here.
 * Page starts and ends, pauses and resumes are logged under the tag "UmengAnalytics".
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class b {

    public static void a(String page) {
        Log.i("UmengAnalytics", "page start " + page);
    }

    public static void b(String page) {
        Log.i("UmengAnalytics", "page end " + page);
    }

    public static void a(Context context) {
        Log.i("UmengAnalytics", "pause " + context.getClass().getSimpleName());
    }

    public static void b(Context context) {
        Log.i("UmengAnalytics", "resume " + context.getClass().getSimpleName());
    }
}
