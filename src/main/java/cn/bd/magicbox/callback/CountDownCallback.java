/*
 * Single-method callback that ConfigFetcher.fetch calls once ChannelManager.load has returned.
 */
package cn.bd.magicbox.callback;

public interface CountDownCallback {
	void onCountDown();
}
