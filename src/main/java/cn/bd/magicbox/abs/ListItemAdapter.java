/*
 * List adapter base. Items come from setItems, and each row's view and binding come from an
 * ItemViewFactory that the subclass creates. Reused rows keep their factory in the view tag.
 */
package cn.bd.magicbox.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private ItemClickListener itemClickListener;
    protected List items;
    protected int selectedIndex = 0;
    protected Context context;

    public ListItemAdapter(Context context) {
        super();
        items = new ArrayList();
        this.context = context;
    }

    public abstract ItemViewFactory createItemHolder();

    /**
     * Keeps the given list itself rather than a copy, then refreshes the view. Passing null makes
     * the next getCount throw NullPointerException.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewFactory itemHolder;
        if (convertView == null) {
            itemHolder = createItemHolder();
            convertView = itemHolder.createView(context);
            convertView.setTag(itemHolder);
        } else {
            // A reused row already holds its factory in the tag, and recycle runs on it before the
            // new item is bound.
            itemHolder = (ItemViewFactory) convertView.getTag();
            itemHolder.recycle();
        }

        Object item = getItem(position);
        itemHolder.bindView(context, item, convertView);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}
