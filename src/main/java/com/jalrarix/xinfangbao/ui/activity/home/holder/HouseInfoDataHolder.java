/*
 * Builds each house row as a HouseInfoBar view made in code rather than from a layout, and on bind
 * hands the row's HouseInfoModel to that view. The plain RecyclerViewHolder only carries the view.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.bean.HouseInfoModel;
import com.jalrarix.xinfangbao.ui.activity.home.bar.HouseInfoBar;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder;

public class HouseInfoDataHolder extends RecyclerDataHolder<HouseInfoModel> {
    public HouseInfoDataHolder(HouseInfoModel data) {
        super(data);
    }

    @Override
    public View inflateContentView(ViewGroup parent) {
        return new HouseInfoBar(parent.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new RecyclerViewHolder(itemView);
    }

    /**
     * The cast needs the item view to be the HouseInfoBar made by inflateContentView; any other
     * view type would throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, HouseInfoModel houseInfoModel) {
        ((HouseInfoBar) holder.itemView).onBindData(houseInfoModel);
    }
}
