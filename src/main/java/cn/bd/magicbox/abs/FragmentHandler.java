/*
 * Handler tied to an AbsFragment. It ignores every message, but posted runnables still run.
 */
package cn.bd.magicbox.abs;

import android.os.Handler;
import android.os.Message;

final class FragmentHandler extends Handler {
    final AbsFragment fragment;

    FragmentHandler(AbsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
