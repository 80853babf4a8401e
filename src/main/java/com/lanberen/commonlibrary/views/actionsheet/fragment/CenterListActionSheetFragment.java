/*
 * Shows the "items" string array from the arguments as a list. Tapping a row reports its position
 * to the item listener and closes the sheet, without passing through the base class's OK listener.
 */
package com.lanberen.commonlibrary.views.actionsheet.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanberen.commonlibrary.views.actionsheet.adapter.ListActionSheetAdapter;

/**
 * A sheet listing the "items" argument; tapping one passes its index on and closes the sheet.
 */
public class CenterListActionSheetFragment extends ActionSheetFragment {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        String[] items = requireArguments().getStringArray("items");
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ListActionSheetAdapter(inflater.getContext(), items, new String[items.length], -1));
        // position is the row's index in items; for example, the third row reports 2. The sheet
        // closes whether or not a listener is set.
        list.setOnItemClickListener((adapterView, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            dismissAllowingStateLoss();
        });
        return list;
    }
}
