/*
 * Main screen base with a left drawer. onCreate loads a drawer layout, inflates the subclass's
 * content and menu layouts into their containers, and calls initContent and initMenu. The head
 * left button toggles the drawer. Back first closes an open drawer; otherwise two back presses
 * within two seconds finish the activity.
 */
package cn.bd.magicbox.abs;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringUtil;

public abstract class AbsSlidingMainActivity extends AbsFragmentActivity {

    private DrawerLayout drawerLayout;
    private ViewGroup contentLayout;
    private ViewGroup menuLayout;

    private TextView titleView;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * show it.
     */
    private long lastBackPressTime = 0;
    private static long exitIntervalMs = 2000;

    @Override
    public void onBackPressed() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawers();
            return;
        }

        // Example: a hint at 10000 ms stores that time. A press at 11500 ms is 1500 ms later,
        // within 2000, so the activity finishes. A press at 12500 ms is 2500 ms later, so the hint
        // shows again and the timer restarts.
        if (System.currentTimeMillis() - lastBackPressTime > exitIntervalMs) {
            Toast.makeText(this, ResourceUtil.getString(this, "press_back_again_for_exit"), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getViewId(this, "head_left_btn")) {
            if (isDrawerOpen()) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_main_sliding_content"));

        // Unlocked mode lets the user open the drawer by gesture as well as by the head left
        // button.
        drawerLayout = (DrawerLayout) findViewById(ResourceUtil.getViewId(this, "drawer_main_layout"));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        contentLayout = (ViewGroup) findViewById(ResourceUtil.getViewId(this, "content_layout"));
        menuLayout = (ViewGroup) findViewById(ResourceUtil.getViewId(this, "main_left_menu_layout"));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "item_title"));

        int[] idArray;
        int i;
        View view;

        idArray = new int[]
                {
                        ResourceUtil.getViewId(this, "head_left_btn"),
                };
        for (i = 0; i < idArray.length; i++) {
            view = findViewById(idArray[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        // An id of 0 or less skips the step, so a subclass can have no content or no menu;
        // initContent runs only after the view is attached.
        int layoutId = getContentLayoutId();
        if (layoutId > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated without a parent, so the root's own layout parameters are dropped and
            // replaced by match_parent in both directions.
            view = inflater.inflate(layoutId, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(view, layoutParams);
            initContent();
        }
        int menuLayoutId = getMenuLayoutId();
        if (menuLayoutId > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            view = inflater.inflate(menuLayoutId, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            menuLayout.addView(view, layoutParams);

            initMenu(view);
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract int getMenuLayoutId();

    protected abstract void initContent();

    protected abstract void initMenu(View view);

    protected final void setTitleText(String title) {
        titleView.setText(StringUtil.nullToEmpty(title));
    }

    public final void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    /**
     * Only the left drawer is checked, matching the gravity that openDrawer uses.
     */
    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }
}
