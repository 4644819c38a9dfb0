package cn.bd.magicbox.abs;

import android.content.Context;

/**
 * Binder between model and view.
 * 
 */
public interface ItemBinder {
	
	/**
	 * the action for binding model and view 
	 *
	 * @param context the context
	 * @param model the model
	 */
	void bind(Context context, Object model);
}
