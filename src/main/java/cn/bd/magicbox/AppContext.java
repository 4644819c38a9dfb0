/*
 * The Application class that wires up push handling and holds process-wide flags. onCreate
 * registers PushMessageHandler and NotificationActionHandler with the push agent, then publishes
 * itself through getAppContext and initialises AppConfig's static store. mainShown is set by
 * MainActivity and read by AdSplashActivity and NavigationReceiver to decide whether the main page
 * must be opened. ready is set once loading finishes and is read through
 * PageNavigator.isAppLoaded.
 */
package cn.bd.magicbox;

import cn.bd.magicbox.abs.AbsApplication;
import cn.bd.magicbox.db.DatabaseHelper;
import cn.bd.magicbox.db.MagicBoxDatabaseHelper;

import com.umeng.message.PushAgent;

public class AppContext extends AbsApplication {

    private static AppContext appContext = null;
    public static String appParam = "app=magicbox";
    private PushAgent pushAgent;
    private static boolean pushEnabled = false;
    private static boolean mainShown = false;

    public static AppContext getAppContext() {
        return appContext;
    }

    /**
     * Adds the app parameter only once, using & when the URL already has a query. For example,
     * "a?id=1" becomes "a?id=1&app=magicbox". Null or empty input gives an empty string.
     */
    public static String appendAppParam(String url) {
        if (url == null || "".equals(url)) {
            return "";
        }

        if (!url.contains(appParam)) {
            if (url.contains("?")) {
                url += "&" + appParam;
            } else {
                url += "?" + appParam;
            }
        }
        return url;
    }

    public static void setPushEnabled(boolean value) {
        pushEnabled = value;
    }

    public static void setMainShown(boolean value) {
        mainShown = value;
    }

    public static boolean getMainShown() {
        return mainShown;
    }

    /**
     * An instance field, so it stays set only for the life of the process.
     */
    private boolean ready = false;

    public final boolean getReady() {
        return ready;
    }

    public final void setReady() {
        ready = true;
    }

    @Override
    public final DatabaseHelper createDatabase() {
        return new MagicBoxDatabaseHelper(getInstance());
    }

    @Override
    public void onCreate() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);

        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);
        NotificationActionHandler actionHandler = new NotificationActionHandler(this);
        pushAgent.setNotificationClickHandler(actionHandler);

        super.onCreate();
        // appContext stays null until here, so getAppContext returns null before onCreate has run.
        appContext = this;
        new AppConfig(this);
    }
}
