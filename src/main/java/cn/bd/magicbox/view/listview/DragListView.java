/*
 * ListView that reads raw touch gestures: a release more than 60 pixels below the press, with the
 * list at its top, calls onRefresh, and a release more than 60 pixels above the press, with the
 * list at its bottom, calls onLoadMore. Each action needs its enabled flag and stays blocked after
 * firing until stopRefresh or stopLoadMore is called. Every event still goes to ListView, so
 * normal scrolling keeps working.
 */
package cn.bd.magicbox.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 在顶部下拉刷新、在底部上拉加载更多的列表；reversed 时两者对调
 */
public class DragListView extends ListView {
	/**
	 * In raw pixels, not dp, so the drag needed is physically shorter on denser screens.
	 */
	private static final int DRAG_DISTANCE = 60;

	private DragListViewListener dragListener;
	private boolean refreshEnabled = false;
	private boolean loadMoreEnabled = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean reversed = false;
	private float downY;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setDragListener(DragListViewListener listener) {
		this.dragListener = listener;
	}

	public final void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		this.loadMoreEnabled = enabled;
	}

	public final void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public final void stopRefresh() {
		refreshing = false;
	}

	public final void stopLoadMore() {
		loadingMore = false;
	}

	/**
	 * The index argument is ignored; the view is added after any existing headers.
	 */
	public final void addHeaderView(View view, int index) {
		addHeaderView(view);
	}

	private boolean atTop() {
		// An empty list counts as both top and bottom; at the top, the first row must be fully in
		// view, not just partly scrolled in.
		return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
	}

	private boolean atBottom() {
		// getCount includes header and footer rows, so the last footer must be at least partly
		// visible.
		return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && dragListener != null) {
			// Positive when the finger moved down: a press at y=100 and release at y=180 gives 80,
			// over 60, so a refresh can fire; a release at y=20 gives -80, which can trigger load
			// more.
			float distance = event.getY() - downY;
			// Refresh is checked first, so one gesture never fires both.
			if (distance > DRAG_DISTANCE && refreshEnabled && !refreshing && atTop()) {
				refreshing = true;
				dragListener.onRefresh();
			} else if (-distance > DRAG_DISTANCE && loadMoreEnabled && !loadingMore && atBottom()) {
				loadingMore = true;
				dragListener.onLoadMore();
			}
		}
		return super.onTouchEvent(event);
	}
}
