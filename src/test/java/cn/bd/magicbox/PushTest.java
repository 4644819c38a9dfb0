/*
 * Robolectric tests of the push message path: the intent service that turns a pushed JSON body
 * into a notification, the broadcast a tap sends, and the message and click handlers the app
 * registers with the push SDK. message builds a push body, push delivers it through
 * UmengPushIntentService, and navigation unpacks the page bundle carried by a notification's
 * broadcast. The SDK agent's handlers and settings are read by reflection.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.crypto.ResourceUtil;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a_2;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The page URL that the web-page pushes carry.
     */
    private static final String WEB = "https://www.magicbox.example/event";
    private Context app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppDriver.prepare();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a push body whose ticker, title, text and custom fields end in the id, together with
     * the sound, vibrate and lights switches, a builder id, and an extra object that is empty when
     * extra is null.
     */
    private static String message(String id, boolean sound, boolean vibrate, boolean lights, int builderId, String extra)
            throws Exception {
        return new JSONObject().put("msg_id", id).put("ticker", "Ticker " + id).put("title", "Title " + id)
                .put("text", "Text " + id).put("play_sound", sound).put("play_vibrate", vibrate).put("play_lights", lights)
                .put("custom", "Custom " + id).put("builder_id", builderId)
                .put("extra", extra == null ? new JSONObject() : new JSONObject(extra)).toString();
    }

    /**
     * Reads only fields declared on the object's own class; an inherited field would throw
     * NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private void push(String body) {
        Intent intent = new Intent(app, UmengPushIntentService.class).putExtra("body", body);
        // Creates the service and delivers the intent with start id 1.
        Robolectric.buildService(UmengPushIntentService.class, intent).create().startCommand(0, 1);
    }

    private static Bundle navigation(Notification notification) {
        // A tap sends a broadcast rather than starting an activity; the page to open travels in
        // its bundle extra.
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isBroadcastIntent());
        assertEquals("cn.bd.magicbox.intent.navigation", broadcast.getAction());
        return broadcast.getBundleExtra("bundle");
    }

    @Test
    public void aPushedWebPageBecomesANotificationLeadingToIt() throws Exception {
        // pushtype 1 marks a web-page push.
        push(message("m1", true, true, true, 0, "{\"pushtype\":\"1\",\"weburl\":\"" + WEB + "\"}"));
        // The notification is posted under the hashCode of the message id.
        Notification notification = shadowOf(notifications).getNotification("m1".hashCode());
        assertEquals("Title m1", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text m1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Ticker m1", notification.tickerText.toString());
        assertEquals(ResourceUtil.getDrawableId(app, "app_icon"), notification.icon);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // All three switches on give DEFAULT_ALL.
        assertEquals(Notification.DEFAULT_ALL, notification.defaults);
        Bundle page = navigation(notification);
        // UI 2 with flag_url and flag_title identifies the web page; the other push type gets UI 1
        // below.
        assertEquals(2, page.getInt("UI"));
        assertEquals(WEB, page.getString("flag_url"));
        assertEquals("Title m1", page.getString("flag_title"));
    }

    @Test
    public void anyOtherPushLeadsToTheMainScreenAndABadBodyPostsNothing() throws Exception {
        push(message("m2", true, false, false, 0, "{\"pushtype\":\"2\"}"));
        Notification notification = shadowOf(notifications).getNotification("m2".hashCode());
        // Only sound on gives DEFAULT_SOUND alone.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
        assertEquals(1, navigation(notification).getInt("UI"));
        // An unparsable body posts nothing, so only m2's notification remains.
        push("not json");
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aTapOpensThePageAtOnceOnlyWhenTheMainScreenIsShown() throws Exception {
        // A tap broadcast shaped like the one a notification sends.
        Intent tap = new Intent("cn.bd.magicbox.intent.navigation")
                .putExtra("bundle", PageNavigator.createWebBundle("Event", WEB))
                .putExtra("message", message("m3", false, false, false, 0, null));
        // The first tap comes before the app is marked loaded.
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        // The second comes after markAppLoaded, with the main screen still not shown.
        PageNavigator.markAppLoaded(app);
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        // The third comes with the main screen shown.
        AppContext.setMainShown(true);
        app.sendBroadcast(tap);
        AppDriver.settle(50);

        // The first two taps start LoadingActivity carrying the bundle; only the third opens
        // WebViewActivity directly.
        for (int i = 0; i < 2; i++) {
            Intent loading = AppDriver.startedIntents.get(i);
            assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
            assertEquals(WEB, loading.getBundleExtra("bundle").getString("flag_url"));
        }
        Intent page = AppDriver.startedIntents.get(2);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WEB, page.getStringExtra("flag_url"));
        // Three taps leave three UTrack log entries.
        assertEquals(3, ShadowLog.getLogsForTag("UTrack").size());
    }

    @Test
    public void theRegisteredHandlersShowCustomMessagesActionsAndNotifications() throws Exception {
        PushAgent agent = PushAgent.getInstance(app);
        // The handlers the app registered, read from the agent.
        UmengMessageHandler messages = (UmengMessageHandler) field(agent, "messageHandler");
        UmengNotificationClickHandler actions = (UmengNotificationClickHandler) field(agent, "notificationClickHandler");
        // builder_id 1 leads the message handler to build its own notification layout.
        a_2 custom = new a_2(new JSONObject(message("m4", false, false, false, 1, null)));

        // The toast is posted to the main looper, so none appears until the looper idles.
        messages.dealWithCustomMessage(app, custom);
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Custom m4", ShadowToast.getTextOfLatestToast());
        // Handling the custom message also logs a click for its id under UTrack.
        assertEquals("click m4", ShadowLog.getLogsForTag("UTrack").get(0).msg);

        // A custom action shows its custom text without the looper being idled.
        actions.dealWithCustomAction(app, new a_2(new JSONObject(message("m5", false, false, false, 0, null))));
        assertEquals("Custom m5", ShadowToast.getTextOfLatestToast());

        // builder_id 1 gets the notification_view layout; builder 0 gets a standard notification
        // with the message title.
        Notification own = messages.getNotification(app, custom);
        assertEquals(ResourceUtil.getLayoutId(app, "notification_view"), own.contentView.getLayoutId());
        Notification plain = messages.getNotification(app, new a_2(new JSONObject(message("m6", false, false, false, 0, null))));
        assertTrue(plain.contentView == null || plain.contentView.getLayoutId() != own.contentView.getLayoutId());
        assertEquals("Title m6", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void theAppRegistersItsHandlersAndTheMainScreenStartsPush() throws Exception {
        PushAgent agent = PushAgent.getInstance(app);
        // The handlers are installed before any activity has started.
        assertTrue(field(agent, "messageHandler") instanceof PushMessageHandler);
        assertTrue(field(agent, "notificationClickHandler") instanceof NotificationActionHandler);
        // Starting MainActivity enables push and sets UmengPushIntentService as the service class.
        AppDriver.start(new Intent(app, MainActivity.class));
        assertEquals(true, field(agent, "enabled"));
        assertEquals(UmengPushIntentService.class, field(agent, "pushIntentServiceClass"));
    }
}
