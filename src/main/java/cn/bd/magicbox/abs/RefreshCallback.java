/*
 * Replaces the adapter's items with the first page's list outright, dropping earlier pages, then
 * notifies the list.
 */
package cn.bd.magicbox.abs;

import java.util.List;

final class RefreshCallback implements DataCallback {
	final PagedAdapter adapter;
	
	RefreshCallback(PagedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDataLoaded(List result) {
		adapter.items = result;
		adapter.notifyDataSetChanged();
	}
}
