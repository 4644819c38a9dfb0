/*
 * Frame layout that inflates its ad layout into itself by resource name, finds the image and the
 * close button, and wires the close button to remove this view from its parent.
 */
package cn.bd.magicbox.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.view.imageview.SmartImageView;

public class FloatingAdView extends FrameLayout {
	private SmartImageView image;
	private View closeButton;

	public FloatingAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public FloatingAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Both constructors call this; inflating with attach set to true makes this frame the layout's
	 * parent, so the lookups below search its children.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "view_floating_ad_layout"),
				this, true);
		image = (SmartImageView) this.findViewById(ResourceUtil.getId(getContext(), "floating_ad_image"));
		closeButton = this.findViewById(ResourceUtil.getId(getContext(), "close"));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
}
