/*
 * Generic base for list adapters over a List of models. getView gets a holder from
 * ListItemHolder.get for the fixed layout and position, lets the subclass fill it through
 * bindHolder, and returns the holder's view. Counts and lookups read the list directly, so changes
 * to it appear after notifyDataSetChanged.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ys.android.hixiaoqu.view.adapter.ItemClickListener;
import com.ys.android.hixiaoqu.view.adapter.ListItemHolder;

import java.util.List;

public abstract class ListAdapterBase<T> extends BaseAdapter {

    protected List<T> items;

    /**
     * Stays null until setItemClickListener is called, so subclasses must check it before use.
     */
    protected ItemClickListener itemClickListener;

    protected LayoutInflater inflater;
    protected Context context;
    protected final int layoutId;

    public ListAdapterBase(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ListItemHolder holder = createHolder(i, convertView, viewGroup);
        bindHolder(holder, getItem(i));
        return holder.getConvertView();
    }

    private ListItemHolder createHolder(int i, View convertView, ViewGroup viewGroup) {
        return ListItemHolder.get(context, convertView, viewGroup, layoutId, i);
    }

    public abstract void bindHolder(ListItemHolder holder, T model);

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
