/*
 * Loads the module configuration from the module_config.xml asset and caches it, and getConfig
 * loads it on first use with the application context. A parse failure is only logged. config stays
 * null if the failure comes before ModuleConfig.parse starts, so a later getConfig call tries
 * again. It is already set if parse itself throws.
 */
package cn.bd.magicbox.config;

import android.content.Context;
import android.content.res.AssetManager;

import cn.bd.magicbox.AppContext;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ChannelManager {

	private static ModuleConfig config;
	
	public static ModuleConfig getConfig() {
		if (config == null) {
			load(AppContext.getAppContext());
		}
		return config;
	}
	
	public static void load(Context context) {
		if (config == null) {
			AssetManager am = context.getAssets();
			// try-with-resources closes the asset stream even when parsing fails.
			try (InputStream is = am.open("module_config.xml")) {
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document document = builder.parse(is);
				Element root = document.getDocumentElement();
				
				config = new ModuleConfig();
				config.parse(root);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
