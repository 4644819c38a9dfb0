/*
 * Base activity that removes the title bar, has subclasses build their layout in initLayout, and
 * offers a handler for posting runnables. Maps registered through onResult are held until
 * onDestroy, where the Checkable under key 0 of each map is checked and then removed. Pause and
 * resume pass the class's simple name and the activity to b.
 */
package cn.bd.magicbox.abs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import cn.bd.magicbox.protocol.Checkable;
import cn.bd.magicbox.protocol.SparseArrayCallback;

import com.umeng.a.b;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends Activity implements View.OnClickListener, SparseArrayCallback {

    protected Handler uiHandler = null;
    /**
     * Created lazily on the first onResult call, so it stays null when nothing registers.
     */
    private List pendingReleases = null;//可清除对象列表

    public AbsActivity() {
        super();
        uiHandler = new ActivityHandler(this);
    }

    protected abstract void initLayout();

    /**
     * Ids that have no matching view in the given activity are skipped, so optional buttons can be
     * listed without a null check.
     */
    protected final void setClickListeners(Activity activity, int... idArray) {
        View view;
        for (int i = 0; i < idArray.length; i++) {
            view = activity.findViewById(idArray[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void onClick(View v) {
    }

    @Override
    public final void onResult(SparseArray resultMap) {//可被清除的对象
        if (pendingReleases == null) {
            pendingReleases = new ArrayList();
        }
        pendingReleases.add(resultMap);
    }

    /**
     * When the calling thread has no Looper, one is prepared for the call and quit afterwards; a
     * null runnable is ignored.
     */
    protected final void removeCallbacks(final Runnable r) {
        boolean needPrepare = Looper.myLooper() == null;
        if (needPrepare) {
            Looper.prepare();
        }
        if (r != null) {
            uiHandler.removeCallbacks(r);
        }
        if (needPrepare) {
            Looper.myLooper().quit();
        }
    }

    public final void postDelayed(final Runnable r, final long delay) {
        boolean needPrepare = Looper.myLooper() == null;
        if (needPrepare) {
            Looper.prepare();
        }
        if (r != null) {
            uiHandler.postDelayed(r, delay);
        }
        if (needPrepare) {
            Looper.myLooper().quit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initLayout, because the window feature has to be requested before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除登记的对象
        int i, len;
        SparseArray resultMap;
        if (pendingReleases != null) {
            for (i = 0, len = pendingReleases.size(); i < len; i++) {
                resultMap = (SparseArray) pendingReleases.get(i);
                // Only key 0 is read; other keys in the map are left untouched.
                Checkable checkable = (Checkable) resultMap.get(0);
                if (checkable != null) {
                    checkable.check();
                    resultMap.remove(0);
                }
            }
            pendingReleases.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
