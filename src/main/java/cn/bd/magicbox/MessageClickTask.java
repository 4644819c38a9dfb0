/*
 * Runnable that reports a push message click through UTrack, using the application context taken
 * from the handler's appContext. It then shows the message's n field as a long toast on the given
 * context, so it must run on a thread that can show toasts.
 */
package cn.bd.magicbox;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;

final class MessageClickTask implements Runnable {

    final PushMessageHandler handler;

    final com.umeng.message.a.a_2 message;
    final Context context;

    MessageClickTask(PushMessageHandler handler, com.umeng.message.a.a_2 message, Context context) {
        this.handler = handler;
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        UTrack.getInstance(handler.appContext.getApplicationContext()).trackMsgClick(message);
        Toast.makeText(context, message.n, Toast.LENGTH_LONG).show();
    }

}
