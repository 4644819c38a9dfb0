/*
 * Hands every WebView download to the system by launching a view intent for the download URL,
 * ignoring the other download details. If the launch fails, for example when no app can handle it,
 * the exception is only logged.
 */
package cn.bd.magicbox.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class ContentDownloadListener implements DownloadListener {

	final ContentH5DetailActivity activity;
	
	public ContentDownloadListener(ContentH5DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
