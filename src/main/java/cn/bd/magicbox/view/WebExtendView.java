/*
 * WebView that reports page-load outcomes to a WebViewStatusListener and routes a page's file
 * picker through its host Activity. initViewListener must be called with that Activity before
 * pages load; it enables JavaScript and installs both clients. A load error sets a flag that
 * suppresses the loaded callback for that page, and the next page start clears the flag. A
 * file-chooser request stores the page's callback and starts a system content picker. The Activity
 * must forward its onActivityResult here so that the callback receives the chosen Uri or null.
 */
package cn.bd.magicbox.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 报告加载状态的 WebView，页面打开的文件选择交给 Activity
 */
public class WebExtendView extends WebView {
	/**
	 * Request code that marks picker results as belonging to this view.
	 */
	private static final int FILE_CHOOSER_REQUEST = 0x51;

	private WebViewStatusListener statusListener;
	private ValueCallback<Uri[]> filePathCallback;
	/**
	 * Lets onPageFinished tell a failed load from a good one.
	 */
	private boolean loadFailed = false;

	public WebExtendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnWebViewStatusListener(WebViewStatusListener listener) {
		this.statusListener = listener;
	}

	public final void initViewListener(final Activity activity) {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				loadFailed = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!loadFailed && statusListener != null) {
					statusListener.onPageLoaded();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				loadFailed = true;
				if (statusListener != null) {
					statusListener.onLoadError(failingUrl);
				}
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
					FileChooserParams params) {
				filePathCallback = callback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
				// Returning true tells the WebView that the callback will be answered later, from
				// onActivityResult.
				return true;
			}
		});
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, so the Activity can forward all of its results here.
		if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
			// A cancelled pick or a result without data yields null, which the page treats as no
			// file chosen.
			Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
			filePathCallback.onReceiveValue(uri != null ? new Uri[] { uri } : null);
			// Cleared so that a later result cannot answer the same callback twice.
			filePathCallback = null;
		}
	}

	public final void onDestroy() {
		destroy();
	}
}
