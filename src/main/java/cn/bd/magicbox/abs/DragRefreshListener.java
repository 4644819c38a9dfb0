/*
 * Turns list-view drag gestures into controller loads. When the controller's reversed flag is set,
 * a refresh gesture loads the next page and a load-more gesture reloads the first page.
 */
package cn.bd.magicbox.abs;

import cn.bd.magicbox.view.listview.DragListViewListener;

final class DragRefreshListener implements DragListViewListener {
	final DragListController controller;

	DragRefreshListener(DragListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onRefresh() {
		if (!controller.reversed) {
			controller.refresh();
		} else {
			controller.loadMore();
		}
	}

	@Override
	public final void onLoadMore() {
		if (!controller.reversed) {
			controller.loadMore();
		} else {
			controller.refresh();
		}
	}
}
