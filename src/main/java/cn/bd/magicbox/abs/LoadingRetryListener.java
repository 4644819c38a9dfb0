/*
 * Makes every retry, empty-retry and refresh request from the loading view reload the controller,
 * which shows the loading state and re-requests the first page.
 */
package cn.bd.magicbox.abs;

import cn.bd.magicbox.view.LoadingListener;

final class LoadingRetryListener implements LoadingListener {
	final DragListController controller;
	
	LoadingRetryListener(DragListController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onRetry() {
		controller.reload();
	}

	@Override
	public final void onEmptyRetry() {
		controller.reload();
	}

	@Override
	public final void onRefresh() {
		controller.reload();
	}
}
