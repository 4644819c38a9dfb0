/*
 * Handles custom notification actions from the Umeng push SDK by showing the message's n field in
 * a long toast on the supplied context.
 */
package cn.bd.magicbox;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

final class NotificationActionHandler extends UmengNotificationClickHandler {
    final AppContext appContext;

    NotificationActionHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void dealWithCustomAction(Context context, com.umeng.message.a.a_2 message) {
        Toast.makeText(context, message.n, Toast.LENGTH_LONG).show();
    }

}
