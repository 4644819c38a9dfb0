/*
 * ImageView that downloads an image on a new thread for each call and shows it, or shows a
 * fallback resource when downloading or decoding fails. The URL is stored as the view tag, so only
 * the latest request updates the view.
 */
package cn.bd.magicbox.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.bd.magicbox.crypto.NetworkUtil;

/**
 * 在后台线程下载图片，失败时显示备用图
 */
public class SmartImageView extends ImageView {

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setImageUrl(final String url, final int fallbackResId) {
		// The tag marks the newest request; a slower earlier download finds a different tag and is
		// dropped.
		setTag(url);
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] data = NetworkUtil.download(getContext(), url);
					// decodeByteArray returns null for bytes that are not an image, which also
					// leads to the fallback.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				// View.post runs the update on the UI thread, the only thread allowed to touch the
				// view.
				post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(getTag())) {
							return;
						}
						if (result != null) {
							setImageBitmap(result);
						} else {
							setImageResource(fallbackResId);
						}
					}
				});
			}
		}.start();
	}
}
