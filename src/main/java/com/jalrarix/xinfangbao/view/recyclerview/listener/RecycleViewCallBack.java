package com.jalrarix.xinfangbao.view.recyclerview.listener;

/**
 * A tap on a row's data.
 */
public interface RecycleViewCallBack<T> {
    void onItemClick(int position, T data);
}
