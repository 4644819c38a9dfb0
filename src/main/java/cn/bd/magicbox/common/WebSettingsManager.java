/*
 * Holds app-wide WebView setting values in one lazily created instance and keeps one observer for
 * each bound WebSettings. bindSettings replaces any earlier observer for the same settings object,
 * so a notification reaches each bound settings object once. WebSettingsObserver reads only the
 * static textSize.
 */
package cn.bd.magicbox.common;

import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Observable;

public final class WebSettingsManager extends Observable {
	// single instance
	private static WebSettingsManager instance;

	// static fields
	private static int minimumFontSize = 8;
	private static int minimumLogicalFontSize = 8;
	private static int defaultFontSize = 16;
	private static int defaultFixedFontSize = 13;
	/**
	 * This field is public and static because WebSettingsObserver reads it directly on every
	 * update.
	 */
	public static WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;

	private static WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;

	// others fields
	public WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
	private boolean javaScriptEnabled = true;
	private int cacheMode = 0;
	private boolean blockNetworkImages = false;
	private boolean saveFormData = false;

	private HashMap settingsObservers = new HashMap();

	private WebSettingsManager() {

	}
	
	public static WebSettingsManager getInstance() {
		if (instance == null) {
			instance = new WebSettingsManager();
		}
		return instance;
	}
	
	private boolean builtInZoomControls = true;

	private boolean supportZoom = true;

	private WebSettings.PluginState pluginState = WebSettings.PluginState.ON;
	
	private boolean useWideViewPort = false;
	
	private boolean domStorageEnabled = true;
	
	private boolean databaseEnabled = true;

	private boolean appCacheEnabled = true;
	
	/**
	 * The WebSettings object is the map key. Binding the same object again deletes its old
	 * observer before adding the new one, so that object is never updated twice. The map holds a
	 * strong reference to every settings object it has bound.
	 */
	public final WebSettingsObserver bindSettings(WebSettings settings) {
		WebSettingsObserver observer = (WebSettingsObserver)settingsObservers.get(settings);
		if (observer != null)
			super.deleteObserver(observer);
		
		observer = new WebSettingsObserver(settings);
		settingsObservers.put(settings, observer);
		super.addObserver(observer);		
		return observer;
	}
	
}
