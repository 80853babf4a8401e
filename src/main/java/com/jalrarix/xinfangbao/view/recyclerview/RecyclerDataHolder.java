package com.jalrarix.xinfangbao.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a RecyclerAdapter: holds its data and knows how to make and fill its view.
 */
public abstract class RecyclerDataHolder<T> {
    private T data;

    public RecyclerDataHolder(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The row's layout; 0 when inflateContentView is overridden instead. */
    public int getLayoutId() {
        return 0;
    }

    /** The view type: rows of one holder class share it. */
    public int getType() {
        return getClass().getName().hashCode();
    }

    public View inflateContentView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View contentView, int viewType);

    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, T data);
}
