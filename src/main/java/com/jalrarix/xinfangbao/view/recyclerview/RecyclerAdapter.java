/*
 * Rows are RecyclerDataHolder objects kept in one list. getItemViewType asks each holder for its
 * type and records that holder in typeHolders; onCreateViewHolder later uses the recorded holder
 * to inflate and wrap the row view. onBindViewHolder passes each row's own holder its data. Every
 * method that changes the list sends the matching RecyclerView notification, except setList.
 */
package com.jalrarix.xinfangbao.view.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of RecyclerDataHolders: each holder makes and fills its own row, so one
 * list can mix row kinds.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<RecyclerDataHolder> holders = new ArrayList<>();
    /**
     * Maps each view type to the last holder seen with it; RecyclerView calls getItemViewType for
     * a position before it creates a holder of that type, so the entry exists by then.
     */
    private final SparseArray<RecyclerDataHolder> typeHolders = new SparseArray<>();

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows and redraws; null clears them. */
    public void setDataHolders(List list) {
        setList(list);
        notifyDataSetChanged();
    }

    public List getDataHolders() {
        // Returns the live list, not a copy; after changing it, the caller must send a notify
        // call.
        return holders;
    }

    /** Replaces the rows without redrawing; the caller notifies. */
    @SuppressWarnings("unchecked")
    public void setList(List list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        holders = list == null ? new ArrayList<>() : new ArrayList<RecyclerDataHolder>(list);
    }

    /** The rows now shown. */
    public List<RecyclerDataHolder> queryHolders() {
        return holders;
    }

    @SuppressWarnings("unchecked")
    public void addDataHolder(List list) {
        if (list == null || list.isEmpty()) return;
        int start = holders.size();
        // Appends after the current rows: with 10 rows and 5 new ones, rows 10 to 14 are reported
        // as inserted.
        holders.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addDataHolder(int position, RecyclerDataHolder holder) {
        // ArrayList.add throws for a position below 0 or above the size.
        holders.add(position, holder);
        notifyItemInserted(position);
    }

    public void removeDataHolder(int position) {
        // Positions out of range are ignored, and nothing is notified.
        if (position < 0 || position >= holders.size()) return;
        holders.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return holders.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerDataHolder holder = holders.get(position);
        typeHolders.put(holder.getType(), holder);
        return holder.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerDataHolder holder = typeHolders.get(viewType);
        return holder.onCreateViewHolder(holder.inflateContentView(parent), viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerDataHolder holder = holders.get(position);
        holder.onBindViewHolder(context, position, viewHolder, holder.getData());
    }
}
