/*
 * Shows one PosterViewData as a poster thumbnail tile from vh_house_poster_preview_item, with a
 * highlighted background when the item is selected. A tap passes the last bound item to the public
 * callBack field. That field is read at tap time and may be left null, in which case taps are
 * ignored.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterViewData;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack;

public class HousePosterPreviewDataHolder extends RecyclerDataHolder<PosterViewData> {

    public HousePosterPreviewDataHolder(PosterViewData data) {
        super(data);
    }

    public RecycleViewCallBack<PosterViewData> callBack;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, PosterViewData data) {
        ((ViewHolder) holder).setData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vh_house_poster_preview_item;
    }

    class ViewHolder extends RecyclerViewHolder {
        private ImageView imageView;
        private View mBg;
        private PosterViewData mData;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up by id here, so this holder needs no separate binding class.
            imageView = (ImageView) itemView.findViewById(R.id.iv_poster);
            mBg = itemView.findViewById(R.id.fl_poster_bg);
            itemView.setOnClickListener(v -> {
                if (callBack != null) {
                    // Position is always 0; the data item identifies the tile.
                    callBack.onItemClick(0, mData);
                }
            });
        }

        public void setData(PosterViewData data) {
            mData = data;
            // posterPreviewThumbId is a local resource id, so the thumbnail loads without a
            // network request.
            imageView.setImageResource(data.posterPreviewThumbId);
            // Both branches set the background, so a reused tile drops an earlier selection;
            // unselected tiles get the translate colour resource.
            if (data.isSelected) {
                mBg.setBackgroundResource(R.drawable.shape_poster_selected_bg);
            } else {
                mBg.setBackgroundResource(R.color.translate);
            }
        }
    }
}
