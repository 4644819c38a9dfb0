/*
 * Shows a web page inside the app with a share button. onPrepare reads the title, URL and share
 * flag from the intent, tags the URL with the app parameter and builds a separate share URL tagged
 * with s=1. initContentView configures the WebView, wires the client, download listener, chrome
 * client and script bridge to this activity, sets a cookie for the URL and loads it. The helper
 * classes write back into shareUrl and pageTitle, and onActionClick reads both when sharing.
 */
package cn.bd.magicbox.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.bd.magicbox.abs.AbsTitleActivity;
import cn.bd.magicbox.config.ChannelManager;
import cn.bd.magicbox.crypto.ActivityLauncher;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.share.ShareUtils;

import org.apache.http.message.BasicNameValuePair;

public class ContentH5DetailActivity extends AbsTitleActivity {
	private WebSettings webSettings;
	private WebView webView;
	String shareUrl = "";
	private String url;
	private String title = "";

	String shareParams = "srctype=android";
	String pageTitle;
	private String shareTitle = "";
	private boolean shareEnabled = true;

	/**
	 * Appends app=MobileGameForum unless the URL already contains it, using & when the URL has a ?
	 * and ? otherwise. For example, a/b?x=1 becomes a/b?x=1&app=MobileGameForum, and a null or
	 * empty URL gives an empty string. Only the ? branch passes the result through formatUrl.
	 */
	public static String appendAppParam(String url) {
		if (url == null || "".equals(url)) {
			url = "";
		} else {
			if (!url.contains("app=MobileGameForum")) {
				if (url.contains("?")) {
					url += "&app=MobileGameForum";
				} else {
					url = StringUtil.formatUrl(url + "?app=MobileGameForum");
				}
			}
		}
		return url;
	}

	/**
	 * Always asks for sharing; the extra keys must match the keys read in onPrepare.
	 */
	public static void start(Context context, String title, String url) {
		ActivityLauncher.start(context,
				ContentH5DetailActivity.class,
				new BasicNameValuePair("url", url),
				new BasicNameValuePair("isNeedShare", "1"),
				new BasicNameValuePair("title", title));
	}

	@Override
	protected final void initContentView(View currentView) {
		if (shareEnabled) {
			showActionButton(ResourceUtil.getDrawableId(this, "share"));
		}

		webView = (WebView) findViewById(ResourceUtil.getId(this, "webview_layout"));
		webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webView.setWebViewClient(new ContentWebViewClient(this));
		webView.setDownloadListener(new ContentDownloadListener(this));
		webView.setWebChromeClient(new ContentChromeClient(this));
		webView.addJavascriptInterface(new ContentJsBridge(this), "YueDu");
		// This call changes nothing when onPrepare has already tagged the URL, because the
		// parameter is then present.
		url = appendAppParam(url);
		// The cookie is stored before loadUrl, so it is in place for the first request.
		this.setCookies(url, shareParams);
		webView.loadUrl(url);
	}

	/**
	 * Stores params as a cookie for url and syncs it, and does nothing when either value is empty.
	 * CookieSyncManager.createInstance must run before its getInstance is called.
	 */
	public final void setCookies(String url, String params) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, params);
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected final void onPrepare() {
		super.onPrepare();

		Intent intent = getIntent();
		if (intent != null) {
			title = StringUtil.nonNull(intent.getStringExtra("title"));
			url = StringUtil.formatUrl(intent.getStringExtra("url"));
			url = appendAppParam(url);
			// The share URL is built from the raw intent URL, not the app-tagged one, and gets s=1
			// by the same rule as appendAppParam. For example, a/b goes through formatUrl as
			// a/b?s=1, and a/b?x=1 becomes a/b?x=1&s=1.
			String tempShareUrl = StringUtil.formatUrl(intent.getStringExtra("url"));
			if (tempShareUrl == null || "".equals(tempShareUrl)) {
				tempShareUrl = "";
			} else {
				if (!tempShareUrl.contains("s=1")) {
					if (tempShareUrl.contains("?")) {
						tempShareUrl += "&s=1";
					} else {
						tempShareUrl = StringUtil.formatUrl(tempShareUrl + "?s=1");
					}
				}
			}

			shareUrl = tempShareUrl;
			// Only an explicit "0" turns sharing off; a missing extra leaves it on.
			if ("0".equals(intent.getStringExtra("isNeedShare"))) {
				shareEnabled = false;
			} else {
				shareEnabled = true;
			}
		}
	}

	@Override
	protected final int getContentLayoutId() {
		return ResourceUtil.getLayoutId(this, "activity_content_h5_detail_layout");
	}

	@Override
	protected final String getTitleText() {
		return title;
	}

	@Override
	protected final void onActionClick() {
		super.onActionClick();
		// shareTitle starts empty, so the first share copies the title reported by
		// ContentChromeClient.
		if (StringUtil.isEmpty(shareTitle)) {
			shareTitle = pageTitle;
		}
		// Shares three things: the title, a text formatted from the app name and the title, and
		// shareUrl. ContentWebViewClient replaces shareUrl with each link that is followed.
		ShareUtils.share(this, StringUtil
				.nonNull(shareTitle), getString(ResourceUtil.getStringId(ContentH5DetailActivity.this, "share_title_content"),
				ChannelManager.getConfig().getAppName(), StringUtil
						.nonNull(shareTitle)), StringUtil.formatUrl(shareUrl));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// WebView.onPause is not available below Honeycomb, so on those versions the page is
		// reloaded instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		} else {
			webView.reload();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WebView is resumed only on Honeycomb and later, to match onPause.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
	}

}
