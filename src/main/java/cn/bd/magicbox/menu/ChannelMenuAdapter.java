/*
 * List adapter for the channel menu that gives each row a new ChannelMenuHolder, all sharing the
 * one ItemBinder passed in, which receives the row clicks.
 */
package cn.bd.magicbox.menu;

import android.content.Context;

import cn.bd.magicbox.abs.ItemBinder;
import cn.bd.magicbox.abs.ItemViewFactory;
import cn.bd.magicbox.abs.ListItemAdapter;

public final class ChannelMenuAdapter extends ListItemAdapter {
    private ItemBinder menuListener;

    public ChannelMenuAdapter(Context context, ItemBinder listener) {
        super(context);
        this.menuListener = listener;
    }

    @Override
    public final ItemViewFactory createItemHolder() {
        return new ChannelMenuHolder(menuListener);
    }
}
