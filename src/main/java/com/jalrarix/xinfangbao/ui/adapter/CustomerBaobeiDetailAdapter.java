/*
 * Lays out a vertical timeline of remark entries, each showing remark text and creation time
 * beside a circle icon with lines above and below. The first entry gets the highlight color and
 * icon and no visible line above it; the last entry has no line below it. For every other entry,
 * the line below is resized after layout to the measured height of item_baobei_detail_line_ll_2
 * minus 15dp.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.CustomersBaobeiDetailResponse;

import java.util.ArrayList;

public class CustomerBaobeiDetailAdapter extends RecyclerView.Adapter {
    ArrayList<CustomersBaobeiDetailResponse.RemarkEntity> beans;
    /**
     * Used both for inflation and for color lookup, instead of the parent's context.
     */
    Context context;

    public CustomerBaobeiDetailAdapter(Context context, ArrayList<CustomersBaobeiDetailResponse.RemarkEntity> beans) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomerBaobeiDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_baobei_detail_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomerBaobeiDetailViewHolder viewHolder = (CustomerBaobeiDetailViewHolder) holder;
        viewHolder.item_baobei_detail_des.setText(beans.get(position).getRemark());
        viewHolder.item_baobei_detail_time.setText(beans.get(position).getCreate_time());
        // Position 0 gets the orange color and the quanquan1 icon, all others the 666666 grey and
        // quanquan2; both branches set values, so recycled holders are reset.
        if (position == 0) {
            viewHolder.item_baobei_detail_des.setTextColor(ContextCompat.getColor(context, R.color.orange));
            viewHolder.item_baobei_detail_img.setBackgroundResource(R.mipmap.quanquan1);
        } else {
            viewHolder.item_baobei_detail_des.setTextColor(ContextCompat.getColor(context, R.color.text_common_666666));
            viewHolder.item_baobei_detail_img.setBackgroundResource(R.mipmap.quanquan2);
        }
        // The last entry hides the line below it; every other entry shows it again, which recycled
        // holders need.
        if (position == beans.size() - 1) {
            viewHolder.item_baobei_detail_line_blow.setVisibility(View.GONE);
        } else {
            viewHolder.item_baobei_detail_line_blow.setVisibility(View.VISIBLE);
            // 计算时间线高度
            viewHolder.item_baobei_detail_line_ll_2.post(() -> {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.item_baobei_detail_line_blow.getLayoutParams();
                layoutParams.height = viewHolder.item_baobei_detail_line_ll_2.getMeasuredHeight() - SizeUtils.dp2px(15);         // 设置高度
                viewHolder.item_baobei_detail_line_blow.requestLayout();
            });
        }
        if (position == 0) {
            // INVISIBLE rather than GONE, so the first row keeps the space of the line above.
            viewHolder.item_baobei_detail_line_above.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.item_baobei_detail_line_above.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class CustomerBaobeiDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_baobei_detail_img)
        ImageView item_baobei_detail_img;
        @BindView(R.id.item_baobei_detail_line_above)
        View item_baobei_detail_line_above;
        @BindView(R.id.item_baobei_detail_line_blow)
        View item_baobei_detail_line_blow;
        @BindView(R.id.item_baobei_detail_des)
        TextView item_baobei_detail_des;
        @BindView(R.id.item_baobei_detail_time)
        TextView item_baobei_detail_time;
        @BindView(R.id.item_baobei_detail_line_ll)
        LinearLayout item_baobei_detail_line_ll;
        @BindView(R.id.item_baobei_detail_line_ll_2)
        LinearLayout item_baobei_detail_line_ll_2;

        public CustomerBaobeiDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
