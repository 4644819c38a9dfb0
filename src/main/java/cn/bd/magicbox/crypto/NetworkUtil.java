/*
 * Checks for an active connection and downloads a URL's whole body into memory over
 * HttpURLConnection. download blocks, so it has to run off the main thread, as SmartImageView runs
 * it; any status other than 200 becomes an IOException naming the code and the URL.
 */
package cn.bd.magicbox.crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that case reads as not
		// connected.
		return info != null && info.isConnected();
	}

	public static byte[] download(Context context, String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// getResponseCode sends the request; a 404, for example, throws before any body is
			// read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + ": " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4096-byte chunks until read returns -1, so a 10000-byte body needs at least
			// three reads.
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Disconnects even when the status check or the reading throws.
			connection.disconnect();
		}
	}
}
