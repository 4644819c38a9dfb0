/*
 * Abstract base for the app's pager adapters; it adds nothing to the support PagerAdapter.
 */
package cn.bd.magicbox.abs;

import android.support.v4.view.PagerAdapter;

public abstract class AbsPagerAdapter extends PagerAdapter {
}
