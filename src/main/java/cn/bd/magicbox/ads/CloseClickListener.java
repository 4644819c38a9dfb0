/*
 * Removes the floating ad from its parent when the close button is tapped, if it is still
 * attached, then sets MainActivity.active to true.
 */
package cn.bd.magicbox.ads;

import android.view.View;
import android.view.ViewGroup;

import cn.bd.magicbox.MainActivity;

final class CloseClickListener implements View.OnClickListener {
	final FloatingAdView adView;

	CloseClickListener(FloatingAdView adView) {
		this.adView = adView;
	}
	
	@Override
	public final void onClick(View v) {
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null) {
			parent.removeView(adView);
		}
		MainActivity.active = true;
	}
}
