/*
 * Opens the system chooser to share plain text made of the content, a space and the URL, with the
 * title as both the subject and the chooser heading.
 */
package cn.bd.magicbox.share;

import android.app.Activity;
import android.content.Intent;

public final class ShareUtils {

	public static void share(Activity activity, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// A null content or url appears as the text null.
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
