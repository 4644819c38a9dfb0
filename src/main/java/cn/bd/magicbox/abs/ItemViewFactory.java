package cn.bd.magicbox.abs;

import android.content.Context;
import android.view.View;

/**
 * Factory for generating item view with OnCLickListener bound. 
 * The factory must also implement the recycle method.
 * 
 */
public interface ItemViewFactory extends View.OnClickListener {

	/**
	 * Creates the view.
	 *
	 * @param context the context
	 * @return the view
	 */
	View createView(Context context);
	
	/**
	 * Bind view.
	 *
	 * @param context the context
	 * @param model the model
	 * @param view the view
	 */
	void bindView(Context context, Object model, View view);
	
	/**
	 * Recycles the item view.
	 */
	void recycle();
}
