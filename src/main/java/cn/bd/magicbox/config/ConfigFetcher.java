/*
 * Lazily created singleton that runs ChannelManager.load with the application context and then
 * calls the given callback synchronously on the caller's thread.
 */
package cn.bd.magicbox.config;

import android.content.Context;

import cn.bd.magicbox.callback.CountDownCallback;

/**
 * 确保模块配置已加载，然后回调
 */
public final class ConfigFetcher {
	private static ConfigFetcher instance;
	private final Context context;

	private ConfigFetcher(Context context) {
		// The application context is kept, so the singleton does not hold on to an activity passed
		// in.
		this.context = context.getApplicationContext();
	}

	public static ConfigFetcher getInstance(Context context) {
		// Only the first caller's context is used; later arguments are ignored.
		if (instance == null) {
			instance = new ConfigFetcher(context);
		}
		return instance;
	}

	public final void fetch(CountDownCallback callback) {
		ChannelManager.load(context);
		callback.onCountDown();
	}
}
