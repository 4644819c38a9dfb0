/*
 * Robolectric tests of the start-up ad flow. They cover the loading screen syncing ads from the
 * test server, the ad table and its content provider, picking an active ad by its time window, and
 * the splash screen's skip, tap and timed hand-off to the main screen. Every test begins with
 * AppDriver.prepare() and drives screens through AppDriver. Results are checked against the
 * requests logged by AppDriver.server and the intents recorded in AppDriver.startedIntents.
 * Helpers write rows straight through AdDao and cache an ad image, so a splash can show without a
 * sync.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.crypto.NetworkUtil;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.db.AdDao;
import cn.bd.magicbox.db.LoadRecommendTable;
import cn.bd.magicbox.load.RecommendImages;
import cn.bd.magicbox.load.RecommendItem;
import cn.bd.magicbox.load.RecommendLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * One hour in milliseconds (60 × 60 × 1000). Start and end times are placed one or two hours
     * around now, so each window is plainly past, current or future.
     */
    private static final long HOUR = 3600000L;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, before the application is fetched, so each test starts from the
        // state AppDriver sets up and can use AppDriver.server.
        AppDriver.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Writes one row straight into LoadRecommendTable, bypassing any sync. start and end are epoch
     * milliseconds; onlyAdsWithinTheirTimesAreActive shows the active-ad queries compare them with
     * now. The click url keeps a literal {time}; the tap test expects it replaced by ten digits.
     */
    private static void insertAd(Context context, int ggid, String img, long start, long end) {
        ContentValues values = new ContentValues();
        values.put("ggid", ggid);
        values.put("subject", "ad " + ggid);
        values.put("img", img);
        values.put("stat", 3);
        values.put("url", AppDriver.server.url("/ad/" + ggid + ".html"));
        values.put("startime", start);
        values.put("endtime", end);
        values.put("pinurl", "");
        values.put("clickpingurl", AppDriver.server.url("/click?ggid=" + ggid + "&time={time}"));
        values.put("isnow", 1);
        // Asserting here makes a failed insert fail at its cause, not later as a missing ad.
        assertTrue(AdDao.insert(context, LoadRecommendTable.class, values));
    }

    /** An active ad whose image is cached as the sync caches it. */
    private RecommendItem cachedAd() throws Exception {
        long now = System.currentTimeMillis();
        String img = AppDriver.server.url("/img/cached.png");
        // The row is active from one hour ago to one hour ahead.
        insertAd(app, 1, img, now - HOUR, now + HOUR);
        // Read back so getCacheFile gets the same item the splash later looks up.
        RecommendItem ad = AdDao.getRandomActiveAd(app);
        // The image bytes come from the test server and are written to that ad's cache file;
        // saveImage must return non-null.
        byte[] png = NetworkUtil.download(app, img);
        assertNotNull(RecommendImages.saveImage(app, png, RecommendImages.getCacheFile(app, ad)));
        return ad;
    }

    /**
     * String.matches must match the whole logged request line, so patterns that allow more
     * parameters end in ".*".
     */
    private static boolean requested(String regex) {
        for (String request : AppDriver.server.requests()) {
            if (request.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first recorded intent whose explicit component is cls, or null. Intents without
     * a component, such as choosers or view intents, are skipped. Earlier starts of the same class
     * win, which is why the skip test clears the list between its two runs.
     */
    private static Intent started(Class cls) {
        for (Intent intent : AppDriver.startedIntents) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * A splash intent carrying one web-page bundle under "start_info", as if the app were opened
     * to show that page; skip should then open the page with this title.
     */
    private static Intent webPage(String title) {
        ArrayList<Bundle> pages = new ArrayList<Bundle>();
        pages.add(PageNavigator.createWebBundle(title, AppDriver.server.url("/ad/page.html")));
        return new Intent(RuntimeEnvironment.getApplication(), AdSplashActivity.class).putExtra("start_info", pages);
    }

    @Test
    public void startSyncsTheAdsShowsTheSplashAdThenTheMainScreen() throws Exception {
        Activity loading = AppDriver.launch();
        assertTrue(loading instanceof LoadingActivity);
        // Polls up to 30 × 500 ms, about 15 s, for the sync to hand over from the loading screen
        // to the splash.
        for (int i = 0; i < 30 && !(AppDriver.current() instanceof AdSplashActivity); i++) {
            AppDriver.settle(500);
        }
        if (!(AppDriver.current() instanceof AdSplashActivity)) {
            // The message lists the screens reached, to show where the flow stopped.
            fail("no splash ad: " + AppDriver.screens);
        }
        Activity splash = AppDriver.current();
        assertTrue(loading.isFinishing());
        assertTrue(PageNavigator.isAppLoaded(app));
        // The sync must have posted to the index endpoint with type=1 first in its body.
        assertTrue(requested("POST /v1/app/index type=1&.*"));
        ImageView image = (ImageView) splash.findViewById(ResourceUtil.getViewId(splash, "ad_splash"));
        // An intrinsic width of 64 shows the view holds a loaded image rather than being empty.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
        // The display ping carries the ad id 101, a ten-digit time, resolution 320x470 and an
        // empty uid. It may arrive after the splash appears, hence waitFor.
        assertTrue(AppDriver.waitFor(() -> requested(
                "GET /pin\\?ggid=101&time=\\d{10}&codeid=magicbox\\w*&appid=1001&resolution=320x470&uid=")));
        // No input is given; after 3.5 s the splash must have moved on to the main screen by
        // itself.
        AppDriver.settle(3500);
        assertTrue(AppDriver.current() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void syncInsertsUpdatesDeletesAndCachesOnlyImages() throws Exception {
        long now = System.currentTimeMillis();
        // 101 is stored under an old image name so the sync can be seen overwriting it (subject
        // becomes "Summer Festival").
        insertAd(app, 101, "old.png", now - HOUR, now + HOUR);
        // 7 already expired before the sync, so the sync should drop it.
        insertAd(app, 7, "gone.png", now - 2 * HOUR, now - HOUR);
        RecommendLoader.getInstance(app).load(app);
        // Two rows remain once the sync has stored its ads; notice.txt being fetched marks the
        // sync as having run further.
        assertTrue(AppDriver.waitFor(() -> AdDao.getAllAds(app).size() == 2 && requested("GET /img/notice.txt")));
        // The result is not asserted. This only gives the image download time to finish before the
        // cache checks.
        AppDriver.waitFor(() -> RecommendImages.getCacheFile(app, AdDao.getRandomActiveAd(app)).exists());

        assertTrue(AdDao.hasAd(app, 101));
        assertTrue(AdDao.hasAd(app, 102));
        assertFalse("served expired", AdDao.hasAd(app, 103));
        assertFalse("stored expired", AdDao.hasAd(app, 7));
        RecommendItem active = AdDao.getRandomActiveAd(app);
        assertEquals(101, active.ggid);
        assertEquals("Summer Festival", active.subject);
        assertTrue(RecommendImages.getCacheFile(app, active).exists());
        // Only the active ad, 101, has a cached image. Every other stored ad must have none.
        for (RecommendItem ad : (List<RecommendItem>) AdDao.getAllAds(app)) {
            assertEquals(ad.ggid == 101, RecommendImages.getCacheFile(app, ad).exists());
        }
        // The floating image url from the sync is kept in the "loadrecommend_pref" preferences
        // under "recommend_xfimg".
        assertEquals(AppDriver.server.url("/img/floating.png"),
                app.getSharedPreferences("loadrecommend_pref", 0).getString("recommend_xfimg", null));
    }

    @Test
    public void noAdsGoesToMainWhichOpensThePageItWasStartedFor() throws Exception {
        // Pointing recommend_url at a missing path makes the sync return no ads.
        AppConfig.setValue("recommend_url", AppDriver.server.url("/v1/missing"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The "bundle" extra names a page that the app must open once it reaches the main screen.
        launch.putExtra("bundle", PageNavigator.createWebBundle("Notice", AppDriver.server.url("/ad/notice.html")));
        Activity loading = AppDriver.start(launch);
        // Back on the loading screen is consumed (true) and must not finish the screen.
        assertTrue(loading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(loading.isFinishing());
        AppDriver.settle(3000);
        assertNull(started(AdSplashActivity.class));
        // With no ad, the loading screen goes straight to main and passes the page on as
        // "start_info"; main then opens it.
        assertNotNull(started(MainActivity.class).getSerializableExtra("start_info"));
        assertEquals("Notice", started(WebViewActivity.class).getStringExtra("flag_title"));
    }

    @Test
    public void anAdImageStillOnItsWayIsTriedThreeTimesThenMainOpens() {
        AppConfig.setValue("recommend_url", AppDriver.server.url("/v1/missing"));
        long now = System.currentTimeMillis();
        // The image is only on the server and is not cached, so the ad exists but cannot yet be
        // shown.
        insertAd(app, 5, AppDriver.server.url("/img/late.png"), now - HOUR, now + HOUR);
        AppDriver.launch();
        // After 5.5 s main is still not open while the image is being retried; after 3 more
        // seconds it is, and no splash was ever shown.
        AppDriver.settle(5500);
        assertNull(started(MainActivity.class));
        AppDriver.settle(3000);
        assertNotNull(started(MainActivity.class));
        assertNull(started(AdSplashActivity.class));
    }

    @Test
    public void skipGoesOnAtOnceAndMainIsNotOpenedAgainWhenShown() throws Exception {
        // Gives the splash a cached image so it shows at once without a sync.
        cachedAd();
        Activity splash = AppDriver.start(webPage("First"));
        splash.findViewById(ResourceUtil.getViewId(splash, "skip")).performClick();
        AppDriver.settle(50);
        assertTrue(splash.isFinishing());
        assertNotNull(started(MainActivity.class));
        assertEquals("First", started(WebViewActivity.class).getStringExtra("flag_title"));

        // Cleared so started() sees only the second run's intents.
        AppDriver.startedIntents.clear();
        // With main already marked as shown, skip must open only the page and not start main
        // again.
        AppContext.setMainShown(true);
        splash = AppDriver.start(webPage("Second"));
        splash.findViewById(ResourceUtil.getViewId(splash, "skip")).performClick();
        AppDriver.settle(50);
        assertNull(started(MainActivity.class));
        assertEquals("Second", started(WebViewActivity.class).getStringExtra("flag_title"));
    }

    @Test
    public void theSplashMovesOnWhenToldFromAWorkerThread() throws Exception {
        cachedAd();
        AdSplashActivity splash = AppDriver.start(new Intent(app, AdSplashActivity.class));
        // postDelayed is called off the main thread. The worker must return within 2 s, and the
        // posted SplashRunnable must still move the splash on.
        Thread worker = new Thread(() -> splash.postDelayed(new SplashRunnable(splash), 0));
        worker.start();
        worker.join(2000);
        assertFalse(worker.isAlive());
        AppDriver.settle(50);
        assertTrue(splash.isFinishing());
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void tappingTheAdCallsItsClickUrlAndOpensItsPageWithSharing() throws Exception {
        RecommendItem ad = cachedAd();
        Activity splash = AppDriver.start(new Intent(app, AdSplashActivity.class));
        splash.findViewById(ResourceUtil.getViewId(splash, "ad_splash")).performClick();
        AppDriver.settle(50);
        assertTrue(splash.isFinishing());
        assertNotNull(started(MainActivity.class));
        Intent page = started(WebViewActivity.class);
        // The ad's page opens with the ad's own url and sharing turned on ("1").
        assertEquals(ad.url, page.getStringExtra("flag_url"));
        assertEquals("1", page.getStringExtra("flag_share"));
        // The click ping has {time} replaced by ten digits.
        assertTrue(AppDriver.waitFor(() -> requested("GET /click\\?ggid=1&time=\\d{10}")));
    }

    @Test
    public void providerServesTheAdTableAndRefusesUnknownUris() {
        AdDao.getAllAds(app);
        Uri table = Uri.parse("content://cn.bd.magicbox.db/loadrecommend");
        ContentValues values = new ContentValues();
        values.put("ggid", 42);
        values.put("subject", "first");
        // Insert returns the table uri with the new ggid appended.
        assertEquals(Uri.parse("content://cn.bd.magicbox.db/loadrecommend/42"), app.getContentResolver().insert(table, values));
        Uri item = Uri.withAppendedPath(table, "42");
        values.put("subject", "second");
        // Updating through the item uri reports exactly one changed row.
        assertEquals(1, app.getContentResolver().update(item, values, null, null));
        Cursor cursor = app.getContentResolver().query(item, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("second", cursor.getString(cursor.getColumnIndex("subject")));
        cursor.close();
        // The table uri has the dir MIME type and the item uri the item type.
        assertEquals("vnd.android.cursor.dir/vnd.cn.bd.magicbox.loadrecommend", app.getContentResolver().getType(table));
        assertEquals("vnd.android.cursor.item/vnd.cn.bd.magicbox.loadrecommend", app.getContentResolver().getType(item));
        assertEquals(1, app.getContentResolver().delete(item, null, null));
        assertFalse(AdDao.hasAd(app, 42));
        // A path the provider does not know must throw UnsupportedOperationException rather than
        // return a cursor.
        try {
            app.getContentResolver().query(Uri.parse("content://cn.bd.magicbox.db/users"), null, null, null, null);
            fail("unknown uri served");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void onlyAdsWithinTheirTimesAreActive() {
        long now = System.currentTimeMillis();
        // One window has ended and one has not begun, so neither query may return a row.
        insertAd(app, 1, "past.png", now - 2 * HOUR, now - HOUR);
        insertAd(app, 2, "future.png", now + HOUR, now + 2 * HOUR);
        assertNull(AdDao.getRandomActiveAd(app));
        assertNull(AdDao.getCurrentAd(app));
        insertAd(app, 3, "now.png", now - HOUR, now + HOUR);
        assertEquals(3, AdDao.getRandomActiveAd(app).ggid);
        assertEquals(3, AdDao.getCurrentAd(app).ggid);
        // getAllAds ignores time windows and returns all three rows.
        assertEquals(3, AdDao.getAllAds(app).size());
    }
}
