/*
 * Copies each page title that the WebView reports into the detail activity's pageTitle. The share
 * action falls back to that title when no share title is set.
 */
package cn.bd.magicbox.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ContentChromeClient extends WebChromeClient {

	final ContentH5DetailActivity activity;
	
	public ContentChromeClient(ContentH5DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.pageTitle = title;
	}

}
