/*
 * Appends a newly loaded page to the adapter's items, or inserts it at the front when prepend is
 * set, then notifies the list.
 */
package cn.bd.magicbox.abs;

import java.util.List;

final class LoadMoreCallback implements DataCallback {
	final PagedAdapter adapter;
	
	LoadMoreCallback(PagedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDataLoaded(List result) {
		if (adapter.prepend)
			adapter.items.addAll(0, result);
		else
			adapter.items.addAll(result);
		adapter.notifyDataSetChanged();
	}
}
