/*
 * The entry screen that gathers pending page bundles, starts config and recommendation loading,
 * then routes to either the splash ad or the main page. initLayout records the start time and any
 * "bundle" extra, loads channels and a random cached ad, and starts the recommendation load.
 * onResume starts AwaitLoadingTask and the config fetch, once only. When loading ends,
 * onLoadFinished marks the app loaded and calls startLoading no sooner than two seconds after
 * start. startLoading and handleAd then pass the collected bundles on as "start_info" and finish.
 */
package cn.bd.magicbox;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.bd.magicbox.abs.AbsActivity;
import cn.bd.magicbox.config.ChannelManager;
import cn.bd.magicbox.config.ConfigFetcher;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.db.AdDao;
import cn.bd.magicbox.load.RecommendImages;
import cn.bd.magicbox.load.RecommendItem;
import cn.bd.magicbox.load.RecommendLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class LoadingActivity extends AbsActivity {

    /**
     * Bundles from the launching intent and from later onNewIntent calls, kept in arrival order.
     */
    private ArrayList<Bundle> startInfos = new ArrayList<Bundle>(2);
    private boolean loadStarted = false;
    CountDownLatch readyLatch;
    long startTime = 0;
    private RecommendItem cachedAd;
    /**
     * Static, so once set it suppresses the splash for every later LoadingActivity in the process.
     */
    public static boolean skipSplash = false;
    /**
     * Counts waits for the splash image; handleAd stops waiting after three.
     */
    private int retryCount = 0;

    private void addStartInfo(Bundle startInfo) {
        if (startInfo != null) {
            startInfos.add(startInfo);
        }
    }

    /**
     * With the cached file present and the splash allowed, hands over to AdSplashActivity. When
     * the file is absent or skipSplash is set, it rechecks every two seconds up to three times,
     * then opens the main page. A null cache file goes straight to the main page.
     */
    void handleAd(RecommendItem ad) {
        File cacheFile = RecommendImages.getCacheFile(this, ad);
        if (cacheFile != null) {
            if (cacheFile.exists() && !skipSplash) {
                Intent intent = new Intent(this, AdSplashActivity.class);
                if (this.startInfos.size() > 0) {
                    intent.putExtra("start_info", startInfos);
                }
                startActivity(intent);
                finish();
            } else if (retryCount < 3) {
                // the splash image is not there yet, try again a little later
                retryCount++;
                postDelayed(new LoadingCompleteTask(this, ad), 2000);
            } else {
                openMainActivity();
                finish();
            }
        } else {
            openMainActivity();
            finish();
        }
    }

    /**
     * Prefers the ad picked in initLayout. Otherwise it asks AdDao for the current ad, and with
     * none it opens the main page directly.
     */
    final void startLoading() {
        if (cachedAd != null) {
            handleAd(cachedAd);
        } else {
            RecommendLoader.getInstance(this);
            AdDao adDao = AdDao.getInstance();
            RecommendItem ad = adDao.getCurrentAd(this);
            if (ad != null) {
                handleAd(ad);
            } else {
                openMainActivity();
                finish();
            }
        }
    }

    static void onLoadFinished(LoadingActivity activity) {
        PageNavigator.markAppLoaded(activity);
        // keep the loading screen visible for at least two seconds
        long delay = 2000L - (System.currentTimeMillis() - activity.startTime);
        // For example, if loading took 800 ms, the delay is 1200 ms; if it took 2500 ms, the delay
        // is negative and startLoading runs at once.
        if (delay <= 0L) {
            activity.startLoading();
        } else {
            activity.postDelayed(new LoadingRunnable(activity), delay);
        }
    }

    /**
     * Does not finish this activity; every caller calls finish itself.
     */
    private void openMainActivity() {
        Intent main = new Intent(this, MainActivity.class);
        if (this.startInfos.size() > 0) {
            main.putExtra("start_info", this.startInfos);
        }
        this.startActivity(main);
    }

    @Override
    protected final void initLayout() {
        setContentView(ResourceUtil.getLayoutId(this, "activity_loading"));

        addStartInfo(getIntent().getBundleExtra("bundle"));
        startTime = System.currentTimeMillis();

        readyLatch = new CountDownLatch(1);
        ChannelManager.load(this);
        RecommendLoader.getInstance(this);
        AdDao adDao = AdDao.getInstance();
        cachedAd = adDao.getRandomActiveAd(this);
        RecommendLoader.getInstance(this).load(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user can't leave the loading screen mid-load.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Bundles arriving while this screen is open are queued with the first one and handed on
        // together.
        final Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            addStartInfo(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guard so that returning to this screen doesn't start a second task or fetch.
        if (!loadStarted) {
            loadStarted = true;
            final AwaitLoadingTask task = new AwaitLoadingTask(this);
            // From Honeycomb on, execute runs tasks one at a time, so the pool executor keeps this
            // task from waiting behind others.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task.execute();
            }
            ConfigFetcher.getInstance(this).fetch(new LoadingCountDownListener(this));
        }
    }
}
