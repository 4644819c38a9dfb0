/*
 * Starts an activity of the given class, copying each name/value pair into the intent as a string
 * extra.
 */
package cn.bd.magicbox.crypto;

import android.content.Context;
import android.content.Intent;

import org.apache.http.message.BasicNameValuePair;

public final class ActivityLauncher {

	public static void start(Context context, Class cls, BasicNameValuePair... extras) {
		Intent intent = new Intent(context, cls);
		// With no extras the varargs array is empty and the intent carries none.
		for (BasicNameValuePair extra : extras) {
			intent.putExtra(extra.getName(), extra.getValue());
		}
		context.startActivity(intent);
	}
}
