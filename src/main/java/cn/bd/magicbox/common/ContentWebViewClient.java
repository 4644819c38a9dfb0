/*
 * Keeps link navigation inside the detail activity's WebView. Each link that is followed becomes
 * the share URL, gets the share cookie and is loaded with the app parameter appended.
 */
package cn.bd.magicbox.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ContentWebViewClient extends WebViewClient {

	final ContentH5DetailActivity activity;
	
	public ContentWebViewClient(ContentH5DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.clearFocus();
		activity.shareUrl = url;
		activity.setCookies(url, activity.shareParams);
		view.loadUrl(ContentH5DetailActivity.appendAppParam(url));
		// Returning true tells the WebView that this method has handled the load.
		return true;
	}
	
}
