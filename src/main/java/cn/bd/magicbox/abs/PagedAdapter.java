package cn.bd.magicbox.abs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.bd.magicbox.protocol.Protocol;
import cn.bd.magicbox.protocol.SparseArrayCallback;

/**
 * Base adapter for paged data,
 * subclasses must implements the item parser from response body
 * And other methods must also be implemented
 * 
 */
public abstract class PagedAdapter extends ListItemAdapter {
	Object lastResponse;
	ListCallback listener;
	boolean resetPending = false;
	boolean prepend = false;
	
	private SparseArrayCallback loader;
	/**
	 * Page numbers start at 1; 0 means no page has been requested yet.
	 */
	int page = 0;
	
	/**
	 * Instantiates a new paged adapter.
	 *
	 * @param context the context
	 */
	public PagedAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Sets the listener.
	 *
	 * @param listener the new listener
	 */
	public final void setListener(ListCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Sets the loader.
	 *
	 * @param loader the new loader
	 */
	public final void setLoader(SparseArrayCallback loader) {
		this.loader = loader;
	}
	
	/**
	 * Whether more items are waiting for loading
	 *
	 * @param response the response
	 * @return true, if successful
	 */
	public abstract boolean isLastPage(Object response);

	/**
	 * Creates the request for a specific page.
	 *
	 * @param page the page
	 * @return the protocol
	 */
	public abstract Protocol createRequest(int page);

	/**
	 * Parses the items from the response body
	 * @param response the response
	 * @return the list of item models
	 */
	public abstract List parseItems(Object response);

	/**
	 * Returns an empty list.
	 *
	 * @return a new empty list
	 */
	public static List emptyList() {
		// Returns a new mutable list on each call, because RefreshCallback installs the result as
		// items.
		return new ArrayList();
	}
	
	/**
	 * Load first page.
	 */
	public final void loadFirstPage() {
		// Always restarts at page 1; RefreshCallback then replaces the items rather than appending
		// to them.
		this.page = 1;
		Protocol request = this.createRequest(page);
		// The loader receives the value returned by request(); the response reaches
		// ResponseHandler tagged as a refresh.
		loader.onResult(request.request(new ResponseHandler(this, new RefreshCallback(this), ListAction.onRefresh)));
	}
	
	/**
	 * Load next page.
	 */
	public final void loadNextPage() {
		// The page is advanced before the request; ResponseHandler decrements it on failure, so if
		// page 3 fails, the next call asks for page 3 again.
		this.page++;
		Protocol request = this.createRequest(page);
		loader.onResult(request.request(new ResponseHandler(this, new LoadMoreCallback(this), ListAction.onLoadMore)));
	}

	/**
	 * Gets the page.
	 *
	 * @return the page
	 */
	public final int getPage() {
		return page;
	}
}
