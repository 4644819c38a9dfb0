/*
 * Applies the shared text size from WebSettingsManager to one WebView's settings each time the
 * manager notifies its observers; the notification data is ignored.
 */
package cn.bd.magicbox.common;

import android.webkit.WebSettings;

import java.util.Observable;
import java.util.Observer;

public final class WebSettingsObserver implements Observer {
	private WebSettings settings;

	WebSettingsObserver(WebSettings webSettings) {
		this.settings = webSettings;
	}

	@Override
	public final void update(Observable observable, Object data) {
		settings.setTextSize(WebSettingsManager.textSize);
	}
	
	
	
	
}
