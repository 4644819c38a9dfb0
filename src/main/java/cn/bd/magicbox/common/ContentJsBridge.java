/*
 * Holds the detail activity and is registered in its WebView as the script object YueDu; it
 * declares no methods.
 */
package cn.bd.magicbox.common;

public final class ContentJsBridge {

	final ContentH5DetailActivity activity;
	
	public ContentJsBridge(ContentH5DetailActivity activity) {
		this.activity = activity;
	}
	
	
}
