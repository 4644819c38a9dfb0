/*
 * Callbacks for a list's pull-down refresh and pull-up load-more gestures.
 */
package cn.bd.magicbox.view.listview;

public interface DragListViewListener {

	/**
	 * 下拉刷新
	 */
	void onRefresh();

	/**
	 * 上拉加载更多
	 */
	void onLoadMore();
}
