/*
 * Hosts a general web page in a WebExtendView with a loading screen and an optional share button.
 * start packs the title, URL and share flag into the intent, and onPrepare reads them.
 * initLoadingContent wires the view and starts the first load through onLoadingRetry. The view
 * reports back through onLoadError, which saves the failed URL so a retry loads it, and through
 * onPageLoaded, which hides the loading screen.
 */
package cn.bd.magicbox.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import cn.bd.magicbox.abs.AbsTitleLoadingActivity;
import cn.bd.magicbox.config.ChannelManager;
import cn.bd.magicbox.crypto.ActivityLauncher;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.share.ShareUtils;
import cn.bd.magicbox.view.WebExtendView;
import cn.bd.magicbox.view.WebViewStatusListener;

import org.apache.http.message.BasicNameValuePair;

/**
 * 通用网页，只显示页面加载过程和标题，网页控制交给网页自己管理 <br/>
 * 1.显示页面加载状态,返回上一页;<br/>
 * 2.固定页面标题;<br/>
 * 
 */
public class WebViewActivity extends AbsTitleLoadingActivity implements
		WebViewStatusListener {

	private ProgressBar progressBar;

	private WebExtendView webExtendView;
	// url
	private String url = "";

	private String title = "";

	private boolean shareEnabled = false;

	/**
	 * The URL that the next retry loads: it starts as the intent URL and is replaced by any URL
	 * that failed.
	 */
	private String currentUrl = "";

	public static void start(Context context, String title, String url) {
		// Defaults to no share button.
		start(context, title, url, false);
	}

	public static void start(Context context, String title, String url,
			boolean isNeedShare) {
		ActivityLauncher.start(context, WebViewActivity.class,
				new BasicNameValuePair("flag_title", title),
				new BasicNameValuePair("flag_url", url),
				new BasicNameValuePair("flag_share", isNeedShare ? "1" : "0"));
	}

	@Override
	protected final void onPrepare() {
		super.onPrepare();
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("flag_url");
			title = intent.getStringExtra("flag_title");
			// Only "1" turns sharing on, so a missing extra means no share button.
			shareEnabled = "1".equals(intent.getStringExtra("flag_share"));
		}
	}

	@Override
	protected final void initLoadingContent(View currentView) {
		if (shareEnabled) {
			showActionButton(ResourceUtil.getDrawableId(this, "share"));
		}
		progressBar = (ProgressBar) currentView.findViewById(ResourceUtil.getId(this,
				"progressbar_layout"));
		webExtendView = (WebExtendView) currentView.findViewById(ResourceUtil.getId(this,
				"act_webview"));
		webExtendView.initViewListener(this);
		webExtendView.setOnWebViewStatusListener(this);

		// currentUrl must be set before onLoadingRetry, which loads it; it is null if the intent
		// lacked the URL.
		currentUrl = url;
		// The title-bar option button closes the page; onClick handles it.
		setClickListeners(this, ResourceUtil.getId(this, "act_actionbar_title_option"));
		onLoadingRetry();
	}

	@Override
	public final void onLoadError(String errorUrl) {
		currentUrl = errorUrl;
		// The error text is not shown once the activity is finishing.
		if (!isFinishing()) {
			setLoadingText(ResourceUtil.getString(this, "load_network_error"));
		}
	}

	@Override
	protected final String getTitleText() {
		return StringUtil.nonNull(title);
	}

	@Override
	protected final void onActionClick() {
		super.onActionClick();
		if (shareEnabled) {

			// With no title, the share text names only the app; otherwise it also includes the
			// title. Both branches share the intent URL, not the page currently shown.
			if (StringUtil.isEmpty(title)) {
				ShareUtils.share(this, StringUtil.nonNull(title), getString(
						ResourceUtil.getStringId(this, "share_content"), ChannelManager.getConfig()
								.getAppName()), StringUtil.formatUrl(url));
			} else {
				ShareUtils.share(this, StringUtil.nonNull(title), getString(
						ResourceUtil.getStringId(this, "share_title_content"), ChannelManager
								.getConfig().getAppName(), StringUtil.nonNull(title)),
						StringUtil.formatUrl(url));
			}
		}
	}

	@Override
	protected final int getLoadingLayoutId() {
		return ResourceUtil.getLayoutId(this, "act_webview");
	}

	@Override
	protected final void onLoadingRetry() {
		showLoading();
		webExtendView.loadUrl(currentUrl);
	}

	@Override
	public final void onPageLoaded() {
		if (!isFinishing()) {
			hideLoading();
		}
	}

	@Override
	protected final void onBackClick() {
		// Back steps through the page history first and leaves the activity only when no history
		// is left.
		if (webExtendView.canGoBack()) {
			webExtendView.goBack();
		} else {
			super.onBackClick();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on to the view after the activity has handled it.
		webExtendView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(this, "act_actionbar_title_option")) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// This call expects initLoadingContent to have created the view.
		webExtendView.onDestroy();
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// The view is null until initLoadingContent runs.
		if (webExtendView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webExtendView.onPause();
			} else {
				// WebView.onPause is not available below Honeycomb, so the page is reloaded there.
				// In both cases pauseTimers then pauses JavaScript timers for every WebView in the
				// process.
				webExtendView.reload();
			}
			webExtendView.pauseTimers();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webExtendView != null) {
			// Resumes the timers that onPause paused.
			webExtendView.resumeTimers();
			webExtendView.onResume();
		}
	}

}
