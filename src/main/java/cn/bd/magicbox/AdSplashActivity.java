/*
 * Shows a cached splash ad image, then sends the user on to the pages that were queued for launch.
 * initLayout collects the queued page bundles from the "start_info" extra and picks a random
 * active ad. If the ad has a cached image, it shows the image with a countdown; otherwise it moves
 * on at once. openNextPage is the single exit: it opens the queued pages and finishes. The
 * countdown (SplashRunnable), the skip button and a tap on the ad all end in openNextPage, and
 * onPause and onResume cancel and restart the countdown.
 */
package cn.bd.magicbox;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.bd.magicbox.abs.AbsActivity;
import cn.bd.magicbox.ads.tracking.AdTracker;
import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.db.AdDao;
import cn.bd.magicbox.load.RecommendImages;
import cn.bd.magicbox.load.RecommendItem;
import cn.bd.magicbox.load.RecommendLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdSplashActivity extends AbsActivity {

    private ImageView splashImage;
    /**
     * Page bundles to open after the ad. Only non-null entries are added, so openNextPage can pass
     * each one straight to PageNavigator.
     */
    private List<Bundle> startInfos = new ArrayList<Bundle>();
    private Runnable skipRunnable = new SplashRunnable(this);

    private RecommendItem adInfo;

    /**
     * With nothing queued, it opens the main page, since a null bundle maps to it in
     * PageNavigator. With a queue, it opens the main page first only when main isn't already
     * showing, so the queued pages stack on top of it. For example, two queued bundles with main
     * hidden start three activities.
     */
    final void openNextPage() {
        if (startInfos.size() <= 0) {
            PageNavigator.openPage(this, null);
            finish();
            return;
        }

        if (!AppContext.getMainShown()) {
            PageNavigator.openPage(this, null);
        }

        for (int i = 0; i < startInfos.size(); i++) {
            PageNavigator.openPage(this, startInfos.get(i));
        }
        finish();
    }

    @Override
    protected final void initLayout() {
        setContentView(ResourceUtil.getLayoutId(this, "activity_ad_splash_layout"));
        splashImage = (ImageView) findViewById(ResourceUtil.getViewId(AdSplashActivity.this, "ad_splash"));
        setClickListeners(this, ResourceUtil.getViewId(this, "enter"), ResourceUtil.getViewId(this, "skip"), ResourceUtil.getViewId(this, "ad_splash"));

        if (getIntent() != null && getIntent().getExtras() != null) {
            Serializable serializable = getIntent().getExtras().getSerializable("start_info");
            if (serializable != null && (serializable instanceof ArrayList<?>)) {
                ArrayList<Bundle> startInfoList = (ArrayList<Bundle>) serializable;
                if (startInfoList != null) {
                    for (Bundle startInfo : startInfoList) {
                        if (startInfo != null) {
                            startInfos.add(startInfo);
                        }
                    }
                }
            }
        }
        RecommendLoader.getInstance(this);
        this.adInfo = AdDao.getInstance().getRandomActiveAd(this);

        if (this.adInfo != null) {
            File cacheFile = RecommendImages.getCacheFile(this, this.adInfo);
            if (cacheFile != null && cacheFile.exists()) {
                splashImage.setImageURI(Uri.fromFile(cacheFile));
                if (!StringUtil.isEmpty(this.adInfo.pinUrl)) {
                    AdTracker.trackPin(adInfo.pinUrl);
                }

                // stat is read as seconds, so a value of 3 posts the runnable 3000 ms later.
                postDelayed(skipRunnable, this.adInfo.stat * 1000);
            } else {
                // With no cached image the splash is skipped rather than showing an empty view.
                openNextPage();
            }
        } else {
            openNextPage();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        // Tapping the ad or the enter button does nothing when no ad was loaded.
        if (id == ResourceUtil.getViewId(this, "enter") || id == ResourceUtil.getViewId(this, "ad_splash")) {
            if (adInfo != null) {
                AdTracker.trackClick(adInfo.clickPingUrl);
                openNextPage();
                // openNextPage has already called finish, so the web page starts on top of the
                // pages it just opened.
                WebViewActivity.start(this, adInfo.subject, adInfo.url, true);
            }
        } else if (id == ResourceUtil.getViewId(this, "skip")) {
            removeCallbacks(skipRunnable);
            openNextPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeCallbacks(skipRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adInfo != null && !isFinishing()) {
            removeCallbacks(skipRunnable);
            // The countdown restarts from its full length after every resume. The remove before
            // the post keeps an earlier post from firing as well.
            postDelayed(skipRunnable, this.adInfo.stat * 1000);
        }
    }
}
