package cn.bd.magicbox.abs;

/**
 * Action type for common list-like operations 
 * e.g. refresh or load more.
 * 
 */
public enum ListAction {
	
	/** The Constant onRefresh. */
	onRefresh,
	
	/** The Constant onLoadMore. */
	onLoadMore;
}
