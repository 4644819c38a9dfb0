package cn.bd.magicbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Runs the app under Robolectric as Android would: starts the activities it asks for,
 * lets its main looper and its background threads run, and reads what each screen shows.
 */
public final class AppDriver {
    public static StubServer server;
    /** Every intent the app started an activity with, in order. */
    public static final List<Intent> startedIntents = new ArrayList<Intent>();
    /** Every activity the driver created, in order. */
    public static final List<Activity> screens = new ArrayList<Activity>();

    /** Starts a new stub server, points the app's server settings at it and clears the app's static state. */
    public static void prepare() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new StubServer(0);
        AppConfig.setValue("recommend_url", server.url("/v1/app/index"));
        AppConfig.setValue("content_url", server.url("/v1/content/list"));
        AppContext.setMainShown(false);
        LoadingActivity.skipSplash = false;
        startedIntents.clear();
        screens.clear();
    }

    /** The POST requests the stub server has had, in order. */
    public static List<String> posts() {
        List<String> posts = new ArrayList<String>();
        for (String request : server.requests()) {
            if (request.startsWith("POST ")) {
                posts.add(request);
            }
        }
        return posts;
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            screens.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity created last. */
    public static Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** Lets the app run for the given time of its clock, starting each activity of this app it asks for. */
    public static void settle(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<Intent> intents = new ArrayList<Intent>();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                intents.add(0, next); // the latest comes first
            }
            for (Intent intent : intents) {
                startedIntents.add(intent);
                if (intent.getComponent() != null
                        && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(intent);
                }
            }
        }
    }

    /** Waits in real time until the condition holds, running the main looper meanwhile. */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.call();
    }

    /** The texts the activity shows, list items included, one a line; images as [image WxH]. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && ((ImageView) view).getDrawable().getIntrinsicWidth() > 0) {
            texts.add("[image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) view).getDrawable().getIntrinsicHeight() + "]");
        }
        if (view instanceof AdapterView) {
            AdapterView list = (AdapterView) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, list), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
