/*
 * Base activity with a title bar. initLayout loads a shared frame, runs onPrepare, fills the title
 * from getTitleText, shows the back button and hides the action button. It then inflates the
 * subclass's content layout into content_layout and hands it to initContentView. Back finishes by
 * default, and the action button stays hidden and inert until showActionButton is called.
 */
package cn.bd.magicbox.abs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.magicbox.crypto.ResourceUtil;

public abstract class AbsTitleActivity extends AbsActivity {
    private View titleLayout;
    protected TextView titleView;
    protected View backButton;
    protected ImageView actionIcon;
    protected View actionButton;
    protected TextView actionText;

    @Override
    protected final void initLayout() {
        setContentView(ResourceUtil.getLayoutId(this, "activity_back_title_layout"));

        // Runs after setContentView but before any header view is looked up, so titleView and the
        // buttons are still null here.
        onPrepare();

        titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "head_title"));
        titleView.setText(getTitleText());
        setClickListeners(this, ResourceUtil.getViewId(this, "head_title"));

        backButton = findViewById(ResourceUtil.getViewId(this, "head_back_btn"));
        actionButton = findViewById(ResourceUtil.getViewId(this, "head_action_btn"));
        actionText = (TextView) findViewById(ResourceUtil.getViewId(this, "head_text_action"));
        actionIcon = (ImageView) findViewById(ResourceUtil.getViewId(this, "head_ico_action"));

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }
        if (actionButton != null) {
            // Hidden with no listener, so clicks do nothing until showActionButton enables the
            // button.
            actionButton.setVisibility(View.INVISIBLE);
            actionButton.setOnClickListener(null);
        }
        if (actionButton != null) {
            actionButton.setVisibility(View.INVISIBLE);
            actionButton.setOnClickListener(null);
        }

        titleLayout = findViewById(ResourceUtil.getViewId(this, "title_layout"));

        ViewGroup contentLayout = (ViewGroup) findViewById(ResourceUtil.getViewId(this, "content_layout"));

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the content root's layout parameters are replaced by
        // match_parent in both directions.
        View view = inflater.inflate(getContentLayoutId(), null);
        contentLayout.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initContentView(view);
    }

    @Override
    public void setTitle(int resId) {
        // titleView is null before initLayout, so earlier calls are ignored.
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getViewId(this, "head_back_btn")) {
            onBackClick();
        } else if (id == ResourceUtil.getViewId(this, "head_action_btn")) {
            onActionClick();
        } else if (id == ResourceUtil.getViewId(this, "head_title")) {
        }
    }

    protected void onPrepare() {
    }

    protected void onBackClick() {
        finish();
    }

    protected void onActionClick() {
    }

    /**
     * The text label is hidden. The icon is set and shown only when iconResId is above 0;
     * otherwise its visibility is left as the layout has it.
     */
    protected final void showActionButton(int iconResId) {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
            if (actionText != null) {
                actionText.setVisibility(View.INVISIBLE);
            }
            if (actionIcon != null && iconResId > 0) {
                actionIcon.setVisibility(View.VISIBLE);
                actionIcon.setImageResource(iconResId);
            }
        }
    }

    protected abstract void initContentView(View convertView);

    protected abstract String getTitleText();

    protected abstract int getContentLayoutId();
}
