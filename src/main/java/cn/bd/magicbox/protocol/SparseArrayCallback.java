/*
 * Single-method callback handed a SparseArray, the same container type that request returns.
 */
package cn.bd.magicbox.protocol;

import android.util.SparseArray;

public interface SparseArrayCallback {
    void onResult(SparseArray sparseArray);
}
