/*
 * Runs a single HTTP GET for an impression URL off the calling thread; the response is discarded,
 * failures are only printed, and the finally block shuts the connection manager down.
 */
package cn.bd.magicbox.ads.tracking;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class PinThread extends Thread {
	final String url;
	PinThread(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(url);
			client.execute(httpGet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
