/*
 * Handler tied to an AbsFragmentActivity. handleMessage ignores every message, but runnables
 * posted to it still run on its looper.
 */
package cn.bd.magicbox.abs;

import android.os.Handler;
import android.os.Message;

final class FragmentActivityHandler extends Handler {
    final AbsFragmentActivity activity;

    FragmentActivityHandler(AbsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
