/*
 * Base FragmentActivity that removes the title bar, keeps a handler for posting runnables, and
 * tracks whether it is going away. It passes the class's simple name and itself to b on pause and
 * resume.
 */
package cn.bd.magicbox.abs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import cn.bd.magicbox.protocol.Checkable;

import com.umeng.a.b;

import java.util.List;

public class AbsFragmentActivity extends FragmentActivity implements View.OnClickListener {

    protected Handler uiHandler = null;
    private List pendingReleases = null;//可清除对象列表
    /**
     * Set to true in onPause once isFinishing reports true, and in onDestroy at the latest; it is
     * never reset.
     */
    private boolean destroyed = false;

    public AbsFragmentActivity() {
        super();
        uiHandler = new FragmentActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the feature is in place before any content view is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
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

        if (!destroyed) {
            destroyed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // isFinishing is true after finish has been called, so destroyed is raised here before
        // onDestroy arrives.
        if (isFinishing()) {
            destroyed = true;
        }

        b.b(getClass().getSimpleName());
        b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        b.a(getClass().getSimpleName());
        b.b(this);
    }
}
