/*
 * Callbacks WebExtendView uses to report a page's load failure or its successful finish.
 */
package cn.bd.magicbox.view;

public interface WebViewStatusListener {

	/**
	 * 页面加载出错
	 */
	void onLoadError(String url);

	/**
	 * 页面加载完成
	 */
	void onPageLoaded();
}
