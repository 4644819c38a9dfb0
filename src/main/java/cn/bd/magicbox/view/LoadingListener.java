/*
 * Callbacks that LoadingView fires when its message text is tapped, chosen by the state it is
 * showing.
 */
package cn.bd.magicbox.view;

public interface LoadingListener {

	/**
	 * 加载出错后重试
	 */
	void onRetry();

	/**
	 * 网络出错后刷新
	 */
	void onRefresh();

	/**
	 * 内容为空时重试
	 */
	void onEmptyRetry();
}
