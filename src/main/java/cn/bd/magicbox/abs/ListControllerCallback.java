/*
 * Applies paged-adapter load outcomes to a controller's views. It toggles the list's refresh or
 * load-more end, swapped when reversed. It stops the spinner matching the finished action. It then
 * picks list, empty, network-error or error display from the adapter's item count and
 * connectivity.
 */
package cn.bd.magicbox.abs;

import android.text.TextUtils;

import cn.bd.magicbox.crypto.NetworkUtil;
import cn.bd.magicbox.crypto.ToastUtil;

final class ListControllerCallback implements ListCallback {
	final DragListController controller;
	final PageObserver observer;

	ListControllerCallback(DragListController controller) {
		this.controller = controller;
		this.observer = null;
	}
	
	@Override
	public final void stopRefresh() {
		if (!controller.reversed) {
			controller.listView.setLoadMoreEnabled(false);
		} else {
			controller.listView.setRefreshEnabled(false);
		}
	}

	@Override
	public final void onLoadFinished(ListAction action) {
		switch (action) {
		case onRefresh:
			if (!controller.reversed) {
				controller.listView.stopRefresh();
			} else {
				controller.listView.stopLoadMore();
			}
			break;
		case onLoadMore:
			if (!controller.reversed) {
				controller.listView.stopLoadMore();
			} else {
				controller.listView.stopRefresh();
			}
			break;
		default:
			break;
		}
		// With no items and the empty view enabled, a lost connection is shown as a network error
		// rather than an empty list.
		if (controller.pagedAdapter.items.size() == 0
				&& controller.emptyViewEnabled) {
			if (!NetworkUtil.isConnected(controller.context)) {
				controller.showNetworkError();
			} else {
				controller.showEmpty();
			}
		} else {
			controller.showList();
		}
	}

	@Override
	public final void onLoadError(String message) {
		// Errors replace the content only when nothing is loaded, and an empty message falls back
		// to the empty view when that is enabled.
		if (controller.pagedAdapter.items.size() == 0) {
			if (!NetworkUtil.isConnected(controller.context)) {
				controller.showNetworkError();
			} else {
				if (TextUtils.isEmpty(message) && controller.emptyViewEnabled) {
					controller.showEmpty();
				} else {
					controller.showError(message);
				}
			}
		} else {
			// Items are already on screen, so the message is only toasted and the list stays
			// visible.
			ToastUtil.show(controller.context, message);
		}
	}

	@Override
	public final void enableLoading() {
		if (!controller.reversed) {
			controller.listView.setLoadMoreEnabled(true);
		} else {
			controller.listView.setRefreshEnabled(true);
		}
	}
}
