package com.jalrarix.xinfangbao.view.recyclerview.sticky;

import android.content.Context;
import android.view.View;

import com.jalrarix.xinfangbao.view.recyclerview.RecyclerAdapter;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder;

/**
 * A {@link RecyclerAdapter} whose rows fall into groups: rows with the same head id share one
 * header, drawn by {@link StickyHeadDecoration}, and the top group's header sticks.
 */
public abstract class StickRecyclerAdapter<T> extends RecyclerAdapter {

    public StickRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * The group of the row at baseIndex; rows next to each other with the same id share a header.
     */
    public abstract long headId(int baseIndex, T baseItem);

    /**
     * The header layout.
     */
    public abstract int layoutId();

    public abstract void onBindHeaderViewHolder(View headerView, int position, T baseItem);

    /**
     * Told the group of the first visible row each time the headers are drawn.
     */
    public abstract void firstHead(long headerLong, int baseIndex);

    @SuppressWarnings("unchecked")
    T getItem(int position) {
        return ((RecyclerDataHolder<T>) getDataHolders().get(position)).getData();
    }
}
