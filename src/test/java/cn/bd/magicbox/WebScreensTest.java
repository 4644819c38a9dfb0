/*
 * Robolectric tests for the two web screens, WebViewActivity and ContentH5DetailActivity, each
 * started from a plain host Activity. Page loads are played out by calling the screen's
 * WebViewClient, WebChromeClient and download listener through ShadowWebView. The tests then check
 * visibility, reloads, back handling, share text and the intents recorded by AppDriver. Views are
 * found by resource name through ResourceUtil.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.bd.magicbox.common.ContentH5DetailActivity;
import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.crypto.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String URL = "https://www.magicbox.example/page";
    private Activity host;

    @Before
    public void setUp() throws Exception {
        AppDriver.prepare();
        // A bare Activity that serves only as the Context from which the screens are started.
        host = Robolectric.setupActivity(Activity.class);
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(ResourceUtil.getViewId(activity, name));
    }

    private static WebView webView(Activity activity, String name) {
        return (WebView) view(activity, name);
    }

    private static TextView loadingMessage(Activity activity) {
        // Takes the second child of "loading", then that child's second child. Changing the
        // loading layout's order breaks this lookup.
        return (TextView) ((ViewGroup) ((ViewGroup) view(activity, "loading")).getChildAt(1)).getChildAt(1);
    }

    /**
     * Settles 50 ms so the share has been started, then reads the last recorded intent. That
     * intent must be a chooser; the text returned is the EXTRA_TEXT of the intent it wraps.
     */
    private static String sharedText() {
        AppDriver.settle(50);
        Intent chooser = AppDriver.startedIntents.get(AppDriver.startedIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private Activity open(String title) {
        // Starts the screen with the final flag set to true, then returns whichever activity
        // AppDriver reports as current.
        WebViewActivity.start(host, title, URL, true);
        AppDriver.settle(50);
        return AppDriver.current();
    }

    @Test
    public void webPageLoadsUnderTheLoadingViewAndRetriesAFailedLoad() {
        Activity activity = open("Forum");
        assertEquals("Forum", ((TextView) view(activity, "head_title")).getText().toString());
        WebView web = webView(activity, "act_webview");
        ShadowWebView shadow = shadowOf(web);
        assertEquals(URL, shadow.getLastLoadedUrl());
        // The web view stays hidden behind the loading view until a page finishes without error.
        assertFalse(web.isShown());
        WebViewClient client = shadow.getWebViewClient();

        client.onPageStarted(web, URL, null);
        // The error is reported for URL + "/2", and the finish that follows must not reveal the
        // page.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", URL + "/2");
        client.onPageFinished(web, URL + "/2");
        assertFalse(web.isShown());
        assertEquals("The page could not be loaded, tap to retry", loadingMessage(activity).getText().toString());
        // Tapping the message reloads the url that failed, URL + "/2", not the one first opened.
        loadingMessage(activity).performClick();
        assertEquals(URL + "/2", shadow.getLastLoadedUrl());

        client.onPageStarted(web, URL + "/2", null);
        client.onPageFinished(web, URL + "/2");
        // A clean start and finish of the same url finally shows the web view.
        assertTrue(web.isShown());
    }

    @Test
    public void backGoesBackInThePageFirstAndCloseFinishes() {
        Activity activity = open("Forum");
        ShadowWebView shadow = shadowOf(webView(activity, "act_webview"));
        // While the page has history, back steps back inside it and leaves the screen open.
        shadow.setCanGoBack(true);
        view(activity, "head_back_btn").performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        view(activity, "head_back_btn").performClick();
        assertTrue(activity.isFinishing());

        Activity other = open("Forum");
        // The title option closes the screen whatever the page history.
        view(other, "act_actionbar_title_option").performClick();
        assertTrue(other.isFinishing());

        ActivityController<WebViewActivity> paused = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(host, WebViewActivity.class).putExtra("flag_url", URL)).setup().pause();
        // A screen built straight with "flag_url" and then paused must not reload its page on
        // pause.
        assertEquals(0, shadowOf(webView(paused.get(), "act_webview")).getReloadInvocations());
    }

    @Test
    public void sharingNamesTheAppAndTheTitleWhenThereIsOne() {
        view(open("Forum"), "head_action_btn").performClick();
        // With a title the text reads "…: Forum " plus the url. With an empty title the colon and
        // title are dropped.
        assertEquals("Shared from MagicBox: Forum " + URL, sharedText());
        view(open(""), "head_action_btn").performClick();
        assertEquals("Shared from MagicBox " + URL, sharedText());
    }

    @Test
    public void aFileChosenForThePageIsHandedBackToIt() {
        Activity activity = open("Upload");
        WebView web = webView(activity, "act_webview");
        // An array holder, because the anonymous callback can only write to a final variable.
        final Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        // Choosing a file starts an ACTION_GET_CONTENT request for a result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Uri file = Uri.parse("content://files/1");
        // The returned data uri reaches the page's callback as a one-element array.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] { file }, chosen[0]);
    }

    @Test
    public void articlePageAddsTheAppParamAndCookieAndSharesTheShareUrl() {
        ContentH5DetailActivity.start(host, "Story", URL);
        AppDriver.settle(50);
        Activity activity = AppDriver.current();
        assertEquals("Story", ((TextView) view(activity, "head_title")).getText().toString());
        WebView web = webView(activity, "webview_layout");
        ShadowWebView shadow = shadowOf(web);
        // The article screen adds app=MobileGameForum with "?" because the url has no query yet.
        assertEquals(URL + "?app=MobileGameForum", shadow.getLastLoadedUrl());
        // A srctype=android cookie is set for the loaded url before the page is requested.
        assertTrue(CookieManager.getInstance().getCookie(URL + "?app=MobileGameForum").contains("srctype=android"));

        // The page's own title replaces "Story" in the share text, and the shared url gets ?s=1.
        shadow.getWebChromeClient().onReceivedTitle(web, "Page Title");
        view(activity, "head_action_btn").performClick();
        assertEquals("Shared from MagicBox: Page Title " + URL + "?s=1", sharedText());

        String link = "https://www.magicbox.example/next?id=2";
        // Links are handled inside the view (true) and reloaded with "&app=…" because this link
        // already has a query; the cookie is set for it as well.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link + "&app=MobileGameForum", shadow.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(link).contains("srctype=android"));

        // A download is not handled in the view. It is handed on as an ACTION_VIEW intent for the
        // same url.
        shadow.getDownloadListener().onDownloadStart("https://www.magicbox.example/game.apk", "", "", "", 0);
        AppDriver.settle(50);
        Intent download = AppDriver.startedIntents.get(AppDriver.startedIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.magicbox.example/game.apk", download.getDataString());
    }
}
