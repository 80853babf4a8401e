/*
 * Lists customers by name and phone and marks the row whose cm_id equals the id given at
 * construction. Tapping a row passes that customer's id, name and phone to OnSelectBoxListener.
 * The adapter changes no selection state itself, so moving the mark is left to the owner.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ReportCustomerResponse;

import java.util.ArrayList;

public class ReportCustomerAdapter extends RecyclerView.Adapter {
    ArrayList<ReportCustomerResponse> beans;
    Context context;
    /**
     * Id of the marked customer; it is compared with equals, so a null value marks no row.
     */
    String cmId;

    OnSelectBoxListener onSelectBoxListener;

    public ReportCustomerAdapter(Context context, ArrayList<ReportCustomerResponse> beans, String cmId, OnSelectBoxListener onSelectBoxListener) {
        this.beans = beans;
        this.context = context;
        this.cmId = cmId;
        this.onSelectBoxListener = onSelectBoxListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportCustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_simple_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ReportCustomerViewHolder) holder).customer_simple_name_tx.setText(beans.get(position).getCm_name());
        ((ReportCustomerViewHolder) holder).customer_simple_phone_tx.setText(beans.get(position).getCm_phone());
        ((ReportCustomerViewHolder) holder).customer_simple_rl.setOnClickListener(view -> {
            // Reads the bean by the position captured at bind time, not by the holder's position
            // at tap time.
            onSelectBoxListener.add(beans.get(position).getCm_id(), beans.get(position).getCm_name(), beans.get(position).getCm_phone());
        });
        // Example: with cmId "12", the row whose cm_id is "12" gets customer_list_selector and
        // every other row gets hotlabels_selector. The else branch is needed so that a recycled
        // holder never keeps the previous row's drawable.
        if (beans.get(position).getCm_id().equals(cmId)) {
            ((ReportCustomerViewHolder) holder).customer_simple_img.setImageResource(R.drawable.customer_list_selector);
        } else {
            ((ReportCustomerViewHolder) holder).customer_simple_img.setImageResource(R.drawable.hotlabels_selector);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ReportCustomerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.customer_simple_rl)
        RelativeLayout customer_simple_rl;
        @BindView(R.id.customer_simple_name_tx)
        TextView customer_simple_name_tx;
        @BindView(R.id.customer_simple_phone_tx)
        TextView customer_simple_phone_tx;
        @BindView(R.id.customer_simple_img)
        ImageView customer_simple_img;

        public ReportCustomerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called once per row tap with that customer's id, name and phone.
     */
    public interface OnSelectBoxListener {
        void add(String cm_id, String cm_name, String cm_phone);
    }
}
