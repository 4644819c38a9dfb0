/*
 * Receives the list of items parsed from one loaded page.
 */
package cn.bd.magicbox.abs;

import java.util.List;

interface DataCallback {
	void onDataLoaded(List result);
}
