/*
 * Shows one FilterModel as a filter row from vh_house_fitler_item: its value as text, coloured and
 * marked when selected. A tap passes the last bound FilterModel to the callback given through
 * setCallBack. This code never changes isSelected itself.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack;

public class HouseFilterDataHolder extends RecyclerDataHolder<FilterModel> {
    private RecycleViewCallBack<FilterModel> callBack;

    public HouseFilterDataHolder(FilterModel data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, FilterModel data) {
        ((ViewHolder) holder).setData(data);
    }

    class ViewHolder extends RecyclerViewHolder {
        @BindView(R.id.tv_filter_name)
        TextView tv_filter_name;
        @BindView(R.id.iv_filter_selected)
        ImageView iv_filter_selected;

        /**
         * Last item bound by setData; a tap before the first bind passes null.
         */
        FilterModel mData;

        public ViewHolder(View itemView) {
            super(itemView);
            // The callback is read when the row is tapped and always gets position 0.
            itemView.setOnClickListener(v -> {
                if (callBack != null)
                    callBack.onItemClick(0, mData);
            });
        }

        public void setData(FilterModel data) {
            mData = data;

            tv_filter_name.setText(data.getValue());
            // Colour and mark are set in both branches, so a reused row never keeps the look of an
            // earlier item.
            if (data.isSelected()) {
                //选中相关ui变化
                tv_filter_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                iv_filter_selected.setVisibility(View.VISIBLE);
            } else {
                //未选中时，使用默认的文本颜色和不显示对号
                tv_filter_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_common_666666));
                iv_filter_selected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vh_house_fitler_item;
    }

    public void setCallBack(RecycleViewCallBack<FilterModel> callBack) {
        this.callBack = callBack;
    }


}
