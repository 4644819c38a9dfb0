/*
 * Handles the reply to one page request. It turns status and result into an error message or
 * parsed items, tells the listener whether more pages remain, passes items to the refresh or
 * load-more callback, then reports the finished action. The adapter's listener must be set first.
 */
package cn.bd.magicbox.abs;

import java.util.List;

import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.protocol.BaseKeyedProtocol;
import cn.bd.magicbox.protocol.ProtocolResult;
import cn.bd.magicbox.protocol.ResponseCallback;

final class ResponseHandler implements ResponseCallback {
	private DataCallback callback;
	private ListAction action;
	final PagedAdapter adapter;

	public ResponseHandler(PagedAdapter adapter, DataCallback callback,
			ListAction action) {
		this.adapter = adapter;
		this.callback = callback;
		this.action = action;
	}

	@Override
	public final void onResult(int statusCode, ProtocolResult result) {
		// While a reset is pending, the reply is ignored and the callback gets an empty list
		// instead.
		if (adapter.resetPending) {
			callback.onDataLoaded(PagedAdapter.emptyList());
			adapter.listener.onLoadFinished(action);
			return;
		}
		String errorMsg = BaseKeyedProtocol.errorMessage(adapter.context, statusCode, result,
				ResourceUtil.getStringId(adapter.context, "listview_load_fail"));
		if (errorMsg != null) {
			if (action == ListAction.onLoadMore) {
				// Undoes loadNextPage's increment so a retry asks for the same page, e.g. a failed
				// page 3 sets page back to 2.
				adapter.page--;
			}
			adapter.listener.onLoadFinished(action);
			adapter.listener.onLoadError(errorMsg);
		} else {
			adapter.lastResponse = result.body;
			List list = adapter.parseItems(result.body);
			if (adapter.isLastPage(result.body)) {
				adapter.listener.stopRefresh();
			} else {
				adapter.listener.enableLoading();
			}
			callback.onDataLoaded(list);
			adapter.listener.onLoadFinished(action);
		}
	}

}
