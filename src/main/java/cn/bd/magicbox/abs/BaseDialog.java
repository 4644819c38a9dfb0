/*
 * Base dialog themed by a style resource looked up by name. Subclasses build the view in
 * createContentView and wire it in bindViews before it becomes the content. On show, the window is
 * set to the screen width minus a margin dimension, and its height wraps the content.
 */
package cn.bd.magicbox.abs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.bd.magicbox.crypto.Prefs;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;

    public BaseDialog(Context context) {
        // The style id is resolved at run time; getIdentifier returns 0 when no style of that name
        // exists.
        super(
                context,
                context.getResources().getIdentifier(
                        "my_dialog_style",
                        "style",
                        context.getPackageName()));
        this.context = context;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = createContentView(LayoutInflater.from(context));

        bindViews(contentView);

        setContentView(contentView);
    }

    protected void bindViews(View view) {
    }

    protected abstract View createContentView(LayoutInflater inflater);

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Example: a 1080 px screen minus a 48 px dimension gives 1032. getDimension returns
        // pixels as a float, and the cast drops any fraction.
        layoutParams.width = (int) (
                Prefs.getScreenWidth(context)
                        - context.getResources().getDimension(
                        getContext().getResources().getIdentifier(
                                "dialog_frame_interval_width",
                                "dimen",
                                getContext().getPackageName()))
        );
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
}
