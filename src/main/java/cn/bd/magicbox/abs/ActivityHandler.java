/*
 * Handler tied to an AbsActivity. handleMessage ignores every message, but runnables posted to it
 * still run on its looper.
 */
package cn.bd.magicbox.abs;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
    final AbsActivity activity;

    ActivityHandler(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
