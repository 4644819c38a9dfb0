/*
 * Robolectric tests of the article list screen against the stub server that AppDriver prepares
 * before each test. Each test starts ArticleListActivity with a title and a category id, waits in
 * real time for the background request, and finds views by resource name. The tests cover the
 * header and back button, and paging by dragging past the last row and by refreshing from the top.
 * They also cover the empty, failed and offline states with retry, cancellation on destroy, and
 * how an article row binds its fields and opens the detail page.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bd.magicbox.article.ArticleListItem;
import cn.bd.magicbox.bean.ArticleBean;
import cn.bd.magicbox.common.ArticleListActivity;
import cn.bd.magicbox.common.ContentH5DetailActivity;
import cn.bd.magicbox.crypto.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        // A fresh server and cleared static state, so each test sees only its own requests and
        // started intents.
        AppDriver.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent articles(String typeId) {
        // The screen shows the title in its header and sends typeid as the category; in these
        // tests 1 yields 25 articles, 2 yields 3 and 9 yields none.
        return new Intent(app, ArticleListActivity.class).putExtra("title", "Game Guides").putExtra("typeid", typeId);
    }

    private static View view(View root, String name) {
        // Looks a view up below root by its id resource name, resolved through ResourceUtil.
        return root.findViewById(ResourceUtil.getViewId(root.getContext(), name));
    }

    private static ListView list(Activity activity) {
        return (ListView) view(activity.getWindow().getDecorView(), "listview");
    }

    private static TextView loadingMessage(Activity activity) {
        // Asserts that the loading view is shown in place of the list, then returns its message
        // text, the second child of its first child.
        View loading = view(activity.getWindow().getDecorView(), "loading_view");
        assertTrue(loading.isShown());
        assertFalse(list(activity).isShown());
        return (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) loading).getChildAt(0)).getChildAt(1);
    }

    /** Drags the list by dy pixels, as a finger would. */
    private static void drag(ListView list, float dy) {
        // Only a down at y 200 and an up at 200 + dy, 10 ms later, are sent, with no move events.
        // The tests use -200 at the last row to load more and 200 at the top to refresh.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    @Test
    public void articleListScreenShowsItsTitleAndCategoryAndItsBackButtonClosesIt() throws Exception {
        Activity activity = AppDriver.start(articles("2"));
        View decor = activity.getWindow().getDecorView();
        assertEquals("Game Guides", ((TextView) view(decor, "head_title")).getText().toString());
        // The list stays hidden until the first page arrives.
        assertTrue(AppDriver.waitFor(() -> list(activity).isShown()));
        // Category 2 returns three articles.
        assertEquals(3, list(activity).getAdapter().getCount());
        // The back button finishes the activity.
        view(decor, "head_back_btn").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadMoreAppendsUntilTheLastPageAndRefreshReplaces() throws Exception {
        Activity activity = AppDriver.start(articles("1"));
        ListView list = list(activity);
        // The first page holds 20 articles.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 20));
        // Scrolls to the last row, then lets the looper run so the list settles there before the
        // drag.
        list.setSelection(19);
        AppDriver.settle(100);
        // Points at a path that makes this load-more attempt fail; it becomes the second POST.
        AppConfig.setValue("content_url", AppDriver.server.url("/v1/missing"));
        drag(list, -200);
        assertTrue(AppDriver.waitFor(() -> AppDriver.posts().size() == 2));
        AppDriver.settle(200);
        // With the URL restored, the next drag retries, and page 2 appends five articles for 25 in
        // all.
        AppConfig.setValue("content_url", AppDriver.server.url("/v1/content/list"));
        drag(list, -200);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 25));
        // The third POST asks for page 2, so the failed attempt did not advance the page number.
        assertTrue(AppDriver.posts().get(2).startsWith("POST /v1/content/list page=2&"));
        // Index 19 is the last item of page 1 and index 20 the first appended one.
        assertEquals("Patch notes 20", ((ArticleBean) list.getAdapter().getItem(19)).title);
        assertEquals("Tournament results 21", ((ArticleBean) list.getAdapter().getItem(20)).title);

        // At the last of 25 rows, a drag sends no further request: the count of POSTs stays 3.
        list.setSelection(24);
        AppDriver.settle(100);
        drag(list, -200);
        AppDriver.settle(200);
        assertEquals(3, AppDriver.posts().size());

        // Pulling down at the top requests page 1 again, and that page replaces the list, bringing
        // it back to 20.
        list.setSelection(0);
        AppDriver.settle(100);
        drag(list, 200);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 20));
        assertTrue(AppDriver.posts().get(3).startsWith("POST /v1/content/list page=1&"));
    }

    @Test
    public void failedLoadsEndInTheirStatesAndRetryReloads() throws Exception {
        // Category 9 returns no articles.
        Activity empty = AppDriver.start(articles("9"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.posts().size() == 1));
        AppDriver.settle(200);
        // An empty result leaves the loading view up with an empty message.
        assertEquals("", loadingMessage(empty).getText().toString());

        AppConfig.setValue("content_url", AppDriver.server.url("/v1/missing"));
        // The first load fails, and the loading view offers a retry message instead of the list.
        Activity failed = AppDriver.start(articles("1"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.posts().size() == 2));
        AppDriver.settle(200);
        TextView retry = loadingMessage(failed);
        assertEquals("Network error, please try again later", retry.getText().toString());
        AppConfig.setValue("content_url", AppDriver.server.url("/v1/content/list"));
        // Clicking the message retries with the restored URL and shows the first page.
        retry.performClick();
        assertTrue(AppDriver.waitFor(() -> list(failed).isShown()));
        assertEquals(20, list(failed).getAdapter().getCount());

        // With no active network, the state is checked right after start, without waiting for a
        // request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = AppDriver.start(articles("1"));
        assertEquals("No network connection", loadingMessage(offline).getText().toString());
    }

    @Test
    public void aRequestIsCancelledWhenItsScreenIsDestroyed() throws Exception {
        // The activity is only created, never started, then destroyed at once. The list must stay
        // empty through the whole waitFor window of about three seconds.
        ActivityController<ArticleListActivity> controller = Robolectric.buildActivity(ArticleListActivity.class, articles("1")).create();
        controller.destroy();
        assertFalse(AppDriver.waitFor(() -> list(controller.get()).getAdapter().getCount() > 0));
    }

    @Test
    public void articleItemShowsItsFieldsAndOpensTheArticle() throws Exception {
        Activity activity = AppDriver.start(articles("1"));
        ListView list = list(activity);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 20));
        // getChildAt indexes laid-out rows, which are the first two here because the list is at
        // the top.
        View second = list.getChildAt(1);
        assertEquals("New hero revealed 2", ((TextView) view(second, "article_title")).getText().toString());
        // The second article shows no description view at all.
        assertEquals(View.GONE, view(second, "article_desc").getVisibility());
        // The publish time is formatted as year-month-day hours:minutes.
        assertTrue(((TextView) view(second, "article_time")).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        View first = list.getChildAt(0);
        assertEquals("What happened in story 1.", ((TextView) view(first, "article_desc")).getText().toString());
        // The thumbnail loads asynchronously, so the test waits for a drawable.
        assertTrue(AppDriver.waitFor(() -> ((ImageView) view(first, "article_litpic")).getDrawable() != null));

        // Clicking a row starts the detail screen with the article's title and its page URL on the
        // stub server.
        second.performClick();
        AppDriver.settle(50);
        // Index 0 holds because prepare cleared the list and nothing else was started.
        Intent detail = AppDriver.startedIntents.get(0);
        assertEquals(ContentH5DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("New hero revealed 2", detail.getStringExtra("title"));
        assertEquals(AppDriver.server.url("/article/1-2.html"), detail.getStringExtra("url"));

        // Binding an article with an unparsable time and an empty image URL must still succeed;
        // the thumbnail gets a ColorDrawable of 0xffcccccc.
        ArticleListItem item = new ArticleListItem();
        View noImage = item.createView(activity);
        ArticleBean article = new ArticleBean();
        article.pubTime = "not a time";
        article.images.add("");
        item.bindView(activity, article, noImage);
        assertEquals(0xffcccccc, ((ColorDrawable) ((ImageView) view(noImage, "article_litpic")).getDrawable()).getColor());
    }
}
