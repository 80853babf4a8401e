/*
 * Lists a customer's buildings with each one's status text; tapping a row opens
 * CustomerBaobeiDetailActivity for that row's cp_id. The data comes only from the list given to
 * the constructor, and the stored context both inflates the rows and starts the activity.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.CustomerDetailResponse;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity;

import java.util.ArrayList;

public class CustomerDetailAdapter extends RecyclerView.Adapter {

    ArrayList<CustomerDetailResponse.CustomerEntity> beans;
    Context context;

    public CustomerDetailAdapter(Context context, ArrayList<CustomerDetailResponse.CustomerEntity> beans) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        return new CustomerDetailHolder(LayoutInflater.from(context).inflate(R.layout.adapter_customer_detail_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomerDetailHolder viewHolder = (CustomerDetailHolder) holder;
        viewHolder.customer_detail_building.setText(beans.get(position).getLp_name());
        viewHolder.customer_detail_state.setText(beans.get(position).getDescStatus());
        // Each bind replaces the previous listener; when tapped, it reads beans at the position
        // captured at bind time.
        viewHolder.item_child_customer_detail_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomerBaobeiDetailActivity.class);
                // Passed under the extra key "cp_id"; the receiving activity must read the same
                // key.
                intent.putExtra("cp_id", beans.get(position).getCp_id());
                // Started from the stored context, which needs to be an Activity here, since no
                // new-task flag is set.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class CustomerDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_child_customer_detail_rl)
        RelativeLayout item_child_customer_detail_rl;
        @BindView(R.id.customer_detail_building)
        TextView customer_detail_building;
        @BindView(R.id.customer_detail_state)
        TextView customer_detail_state;

        public CustomerDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
