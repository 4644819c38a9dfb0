package cn.bd.magicbox.abs;

/**
 * A callback interface to control list invoke and load operations
 * It is an asynchronous loading actions
 * 
 */
public interface ListCallback {

	/**
	 * Stop refresh.
	 */
	void stopRefresh();
	
	/**
	 * On load error.
	 *
	 * @param msg the msg
	 */
	void onLoadError(String msg);
	
	/**
	 * On load finished.
	 *
	 * @param action the action
	 */
	void onLoadFinished(ListAction action);

	/**
	 * Enable loading.
	 */
	void enableLoading();
}
