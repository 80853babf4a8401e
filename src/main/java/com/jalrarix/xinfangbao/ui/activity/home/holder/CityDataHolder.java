/*
 * Turns one OpenCityInfoResponse into a row of the city list built from vh_home_city_info: the
 * city name, a selection mark and a divider. The holder keeps the last bound item, so a tap on the
 * row can pass it to the callback set through setCallBack.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack;

public class CityDataHolder extends RecyclerDataHolder<OpenCityInfoResponse> {
    /**
     * Read when a row is tapped, so it can be set before or after rows are created. While it is
     * null, taps do nothing.
     */
    private RecycleViewCallBack<OpenCityInfoResponse> callBack;

    public CityDataHolder(OpenCityInfoResponse data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, OpenCityInfoResponse data) {
        ((ViewHolder) holder).setData(data);
    }

    class ViewHolder extends RecyclerViewHolder {
        @BindView(R.id.tv_city_name)
        public TextView tv_city_name;
        @BindView(R.id.iv_city_state)
        public ImageView iv_city_state;
        @BindView(R.id.line)
        public View line;

        private OpenCityInfoResponse mData;

        public ViewHolder(View rootView) {
            super(rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // The position argument is always 0; callers identify the row by its data
                        // item instead.
                        callBack.onItemClick(0, mData);
                    }
                }
            });
        }

        public void setData(final OpenCityInfoResponse data) {
            mData = data;
            tv_city_name.setText(data.getCity_name());
            // Both branches set visibility, so a reused row does not keep the previous item's
            // state.
            if (data.selected) {
                iv_city_state.setVisibility(View.VISIBLE);
            } else {
                iv_city_state.setVisibility(View.GONE);
            }
            // The divider uses INVISIBLE rather than GONE, so a hidden line still takes up its
            // space; the mark uses GONE.
            if (data.showLine) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setCallBack(RecycleViewCallBack<OpenCityInfoResponse> callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vh_home_city_info;
    }

}
