/*
 * Fills placeholders in ad tracking URLs and fires each as a background HTTP GET, one new thread
 * per event. Impressions go through PinThread and clicks through ClickThread.
 */
package cn.bd.magicbox.ads.tracking;

import cn.bd.magicbox.AppContext;
import cn.bd.magicbox.crypto.AdCodeUtil;
import cn.bd.magicbox.crypto.Logger;
import cn.bd.magicbox.crypto.Prefs;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.protocol.OpenIdHelper;

public final class AdTracker {
	public static void trackPin(String url) {
		if (!StringUtil.isEmpty(url)) {
			// Dropping the last three digits turns milliseconds into whole seconds, e.g. 12345678
			// becomes 12345.
			String currentTime = "" + System.currentTimeMillis();
			// Each replaceAll takes a regex, so the braces are escaped. The uid placeholder
			// becomes an empty string, and codeid joins the code prefix and suffix.
			url = url.replaceAll("\\{time\\}", currentTime.substring(0, currentTime.length() - 3))
							.replaceAll("\\{codeid\\}", "" + AdCodeUtil.getCodePrefix(AppContext.getAppContext()) + AdCodeUtil.getCodeSuffix(AppContext.getAppContext()))
							.replaceAll("\\{appid\\}", OpenIdHelper.getOpenId())
							.replaceAll("\\{resolution\\}", "" + Prefs.getScreenWidth(AppContext.getAppContext()) + "x" + Prefs.getScreenHeight(AppContext.getAppContext()))
							.replaceAll("\\{uid\\}", "");
			Logger.log("AD-PIN:" + url);
			(new PinThread(url)).start();
		}
	}
	
	public static void trackClick(String url) {
		if (!StringUtil.isEmpty(url)) {
			// Same substitutions as trackPin; only the log tag and the thread type differ.
			String currentTime = "" + System.currentTimeMillis();
			url = url.replaceAll("\\{time\\}", currentTime.substring(0, currentTime.length() - 3))
							.replaceAll("\\{codeid\\}", "" + AdCodeUtil.getCodePrefix(AppContext.getAppContext()) + AdCodeUtil.getCodeSuffix(AppContext.getAppContext()))
							.replaceAll("\\{appid\\}", OpenIdHelper.getOpenId())
							.replaceAll("\\{resolution\\}", "" + Prefs.getScreenWidth(AppContext.getAppContext()) + "x" + Prefs.getScreenHeight(AppContext.getAppContext()))
							.replaceAll("\\{uid\\}", "");
			Logger.log("AD-CLICK:" + url);
			(new ClickThread(url)).start();
		}
	}
}
