/*
 * Base fragment that builds its view in two hooks, createContentView and then bindViews, and keeps
 * a handler for posting runnables. Maps registered through onResult are held until onDestroy,
 * which checks and removes the Checkable under key 0 of each non-null map and then clears the
 * list.
 */
package cn.bd.magicbox.abs;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bd.magicbox.protocol.Checkable;
import cn.bd.magicbox.protocol.SparseArrayCallback;

import java.util.ArrayList;
import java.util.List;

public class AbsFragment extends FragmentItem implements View.OnClickListener, SparseArrayCallback {

    protected Handler uiHandler = null;
    private List pendingReleases = null;//可清除对象列表

    public AbsFragment() {
        super();
        uiHandler = new FragmentHandler(this);
    }

    /**
     * The default returns null, so unless this is overridden, onCreateView returns no view and
     * bindViews receives null.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    protected void bindViews(View view) {
    }

    public void onClick(View v) {
    }

    @Override
    public final void onResult(SparseArray resultMap) {//可被清除的对象
        // The list is created on first use and keeps duplicates when the same map is registered
        // twice. Each copy is visited in onDestroy, but only the first visit still finds key 0.
        if (pendingReleases == null) {
            pendingReleases = new ArrayList();
        }
        pendingReleases.add(resultMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //清除登记的对象
        int i, len;
        Checkable checkable;
        SparseArray resultMap;
        if (pendingReleases != null) {
            for (i = 0, len = pendingReleases.size(); i < len; i++) {
                resultMap = (SparseArray) pendingReleases.get(i);
                if (resultMap != null) {
                    checkable = (Checkable) resultMap.get(0);
                    if (checkable != null) {
                        checkable.check();
                        resultMap.remove(0);
                    }
                }
            }
            pendingReleases.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
