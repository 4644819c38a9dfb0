/*
 * Builds and fills one channel menu row and reports clicks on it. createView inflates the row,
 * caches its icon view, title view and context, and registers this holder as the click listener.
 * bindView then styles those cached views for an ArticleItem, and onClick hands the last bound
 * item to the ItemBinder. createView must therefore run before bindView and onClick, and bindView
 * expects the view that this holder created.
 */
package cn.bd.magicbox.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bd.magicbox.abs.ItemBinder;
import cn.bd.magicbox.abs.ItemViewFactory;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.config.ArticleItem;

public final class ChannelMenuHolder implements ItemViewFactory {
    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private ArticleItem channel;
    private ItemBinder listener;

    public ChannelMenuHolder(ItemBinder listener) {
        this.listener = listener;
    }

    @Override
    public final View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "list_menu_item"), null);
        iconView = (ImageView) view.findViewById(ResourceUtil.getId(context, "menu_icon"));
        titleView = (TextView) view.findViewById(ResourceUtil.getId(context, "menu_title"));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void bindView(Context context, Object object, View view) {
        channel = (ArticleItem) object;
        int icon = -1;
        int background = -1;

        // The channel index picks an icon and background pair, and indexes 0 to 5 each have their
        // own. For example, index 2 gives chanel_pic with selector_channel_bg_3, and any other
        // index falls back to chanel_pic with selector_channel_bg_6.
        switch (channel.getIndex()) {
        case 0:
            icon = ResourceUtil.getDrawableId(context, "chanel_home");
            background = ResourceUtil.getDrawableId(context, "selector_channel_bg_1");
            break;

        case 1:
            icon = ResourceUtil.getDrawableId(context, "chanel_news");
            background = ResourceUtil.getDrawableId(context, "selector_channel_bg_2");
            break;
        case 2:
            icon = ResourceUtil.getDrawableId(context, "chanel_pic");
            background = ResourceUtil.getDrawableId(context, "selector_channel_bg_3");
            break;
        case 3:
            icon = ResourceUtil.getDrawableId(context, "chanel_gl");
            background = ResourceUtil.getDrawableId(context, "selector_channel_bg_4");
            break;
        case 4:
            icon = ResourceUtil.getDrawableId(context, "chanel_ask");
            background = ResourceUtil.getDrawableId(context, "selector_channel_bg_5");
            break;
        case 5:
            icon = ResourceUtil.getDrawableId(context, "chanel_down");
            background = ResourceUtil.getDrawableId(context, "selector_channel_bg_6");
            break;
        default:
            icon = ResourceUtil.getDrawableId(context, "chanel_pic");
            background = ResourceUtil.getDrawableId(context, "selector_channel_bg_6");
            break;
        }
        iconView.setImageResource(icon);
        // The background goes on the view passed in, while the icon and title go to the views
        // cached in createView.
        view.setBackgroundResource(background);
        titleView.setText(StringUtil.format(channel.getItemTitle()));
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            // Uses the context saved by createView and the item from the latest bindView; a click
            // before any bind passes null.
            listener.bind(context, channel);
        }

    }
}
