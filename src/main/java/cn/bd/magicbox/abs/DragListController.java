package cn.bd.magicbox.abs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.view.LoadingView;
import cn.bd.magicbox.view.listview.DragListView;

/**
 * Wrapper class for encapsulate list operations
 * The logistics including loading and error handling, pull to refresh etc.
 * 
 */
public final class DragListController {
	/** The page adapter. */
	protected PagedAdapter pagedAdapter;
	
	/** The list adapter. */
	protected ListItemAdapter listAdapter;
	
	/** The extra. */
	protected ExtraHolder extra;
	
	/** The reversed. */
	boolean reversed = false;
	
	/** The empty view enabled. */
	boolean emptyViewEnabled = true;
	
	/** The context. */
	protected Context context;
	
	/** The root view. */
	protected View rootView;
	
	/** The loading view. */
	protected LoadingView loadingView;
	
	/** The list view. */
	protected DragListView listView;
	
	/**
	 * Instantiates a new drag list controller.
	 *
	 * @param context the context
	 */
	public DragListController(Context context) {
		// The root view is inflated without a parent; attachTo adds it later with full-size layout
		// params.
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,
				"draglistview_controller_layout"), null);
		loadingView = (LoadingView) rootView.findViewById(ResourceUtil
				.getId(context, "loading_view"));
		// Retry, empty-retry and refresh on the loading view all lead to reload.
		loadingView.setListener(new LoadingRetryListener(this));
		listView = (DragListView) rootView.findViewById(ResourceUtil.getId(context,
				"listview"));
		if (reversed) {
			listView.setReversed(reversed);
		}
	}
	
	/**
	 * Start refreshing.
	 */
	public final void startRefreshing() {
		// When reversed, the list's top and bottom roles swap, so load-more stands in for
		// pull-to-refresh.
		if (!reversed) {
			listView.setRefreshEnabled(true);
		} else {
			listView.setLoadMoreEnabled(true);
		}
	}
	
	/**
	 * Adds the header view.
	 *
	 * @param header the header
	 * @param index the index
	 */
	public final void addHeaderView(View header, int index) {
		listView.addHeaderView(header, index);
	}
	
	/**
	 * Attach the controller view to the parent view.
	 *
	 * @param parent the parent
	 */
	public final void attachTo(ViewGroup parent) {
		// A missing parent or root view makes this a no-op.
		if (parent == null || rootView == null)
			return;
		// A view can have only one parent, so the previous container is emptied first; this
		// removes all its children, not just rootView.
		ViewGroup oldParent = (ViewGroup) rootView.getParent();
		if (oldParent != null)
			oldParent.removeAllViews();
		parent.addView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Attaching always starts a fresh first-page load with the loading view shown.
		this.reload();
	}
	
	/**
	 * Sets the list adapter.
	 *
	 * @param adapter the new list adapter
	 */
	public final void setListAdapter(ListItemAdapter adapter) {
		this.listAdapter = adapter;
		listView.setAdapter(adapter);
		// A plain list adapter does not page, so load-more is turned off and the empty view is
		// chosen once from the current items.
		listView.setLoadMoreEnabled(false);
		if (adapter.items.size() == 0 && this.emptyViewEnabled) {
			this.showEmpty();
		} else {
			this.showList();
		}
	}
	
	/**
	 * Sets the paged adapter.
	 *
	 * @param adapter the new paged adapter
	 */
	public final void setPagedAdapter(PagedAdapter adapter) {
		this.pagedAdapter = adapter;
		listView.setAdapter(adapter);
		// Drag gestures and load results are both routed back through this controller.
		listView.setDragListener(new DragRefreshListener(this));
		adapter.setListener(new ListControllerCallback(this));
	}
	
	/**
	 * Show error.
	 *
	 * @param message the message
	 */
	protected final void showError(String message) {
		loadingView.showError(message);
		listView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Perform load action: refresh.
	 */
	public final void refresh() {
		if (pagedAdapter != null)
			pagedAdapter.loadFirstPage();
	}
	
	/**
	 * Perform load action: load more.
	 */
	protected final void loadMore() {
		if (pagedAdapter != null)
			pagedAdapter.loadNextPage();
	}
	
	/**
	 * Reload controller: only refresh.
	 */
	public final void reload() {
		// The list stays hidden until a load callback calls showList, showEmpty or an error view.
		loadingView.showLoading();
		listView.setVisibility(View.INVISIBLE);
		refresh();
	}
	
	/**
	 * Show empty view.
	 */
	public final void showEmpty() {
		loadingView.showEmpty();
		listView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Show content view.
	 */
	public final void showList() {
		loadingView.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Show network error.
	 */
	protected final void showNetworkError() {
		loadingView.showNetworkError();
		listView.setVisibility(View.INVISIBLE);
	}
}
