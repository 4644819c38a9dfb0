/*
 * A FrameLayout that stacks an optional content view under a centered status panel holding a
 * spinner and a message. Each show call records one of five states and sets every visibility at
 * once: the spinner only while loading, the panel in every state but content, and the content only
 * in the content state, invisible otherwise so it keeps its size. Tapping the message calls the
 * listener according to the current state, and setContent swaps the content and applies the
 * current state again.
 */
package cn.bd.magicbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bd.magicbox.crypto.ResourceUtil;

/**
 * 加载视图：加载中、内容、出错、空、网络错误，点击提示文字重试
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {
	private static final int LOADING = 0, CONTENT = 1, ERROR = 2, EMPTY = 3, NETWORK_ERROR = 4;

	private final LinearLayout statusLayout;
	private final ProgressBar progressBar;
	private final TextView messageView;
	private View content;
	private LoadingListener listener;
	private int state = LOADING;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		statusLayout = new LinearLayout(context);
		statusLayout.setOrientation(LinearLayout.VERTICAL);
		statusLayout.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setOnClickListener(this);
		statusLayout.addView(progressBar);
		statusLayout.addView(messageView);
		// Added first, so content later inserted at index 0 is drawn beneath the panel.
		addView(statusLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final void setListener(LoadingListener listener) {
		this.listener = listener;
	}

	public final void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Applying the current state and message again makes new content match it, for example
		// invisible while loading.
		show(state, messageView.getText());
	}

	/**
	 * Every show call except showError and showNetworkError clears the message, so text set here
	 * lasts only until the next show call.
	 */
	public final void setMessage(String message) {
		messageView.setText(message);
	}

	public final void showLoading() {
		show(LOADING, "");
	}

	public final void showContent() {
		show(CONTENT, "");
	}

	public final void showError(String message) {
		show(ERROR, message);
	}

	public final void showEmpty() {
		show(EMPTY, "");
	}

	public final void showNetworkError() {
		// The text comes from the string resource named error_notnet; if that resource is missing,
		// the lookup throws.
		show(NETWORK_ERROR, ResourceUtil.getString(getContext(), "error_notnet"));
	}

	private void show(int state, CharSequence message) {
		this.state = state;
		// Every state, content included, makes the whole view visible.
		setVisibility(VISIBLE);
		messageView.setText(message);
		progressBar.setVisibility(state == LOADING ? VISIBLE : GONE);
		statusLayout.setVisibility(state == CONTENT ? GONE : VISIBLE);
		if (content != null) {
			// INVISIBLE rather than GONE keeps the content laid out, so it does not move when
			// shown.
			content.setVisibility(state == CONTENT ? VISIBLE : INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		// Only the message view has this click listener, and in the content state the panel is
		// gone; a tap while loading or in the error state calls onRetry.
		if (state == EMPTY) {
			listener.onEmptyRetry();
		} else if (state == NETWORK_ERROR) {
			listener.onRefresh();
		} else if (state != CONTENT) {
			listener.onRetry();
		}
	}
}
