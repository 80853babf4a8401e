/*
 * Shows a list of reported customers, one row per entry, with a name, a phone number, an avatar or
 * an initial, and a call icon. onCreateViewHolder inflates a row whose views ButterKnife binds
 * into the holder, and onBindViewHolder fills that row from the entry at the given position. A row
 * tap opens the customer detail screen for a result, while a tap on the call icon goes to the
 * OnSelectBoxListener the caller supplied.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ReportCustomerResponse;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerDetailActivity;
import com.lanberen.nimlibrary.util.OtherUtils;

import java.util.ArrayList;

public class CustomerListAdapter extends RecyclerView.Adapter {


    /**
     * Kept by reference, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    ArrayList<ReportCustomerResponse> beans;
    /**
     * Must be an Activity, because a row click casts it to start the detail screen for a result.
     */
    Context context;
    private OnSelectBoxListener onSelectBoxListener;

    public CustomerListAdapter(Context context, ArrayList<ReportCustomerResponse> beans, OnSelectBoxListener onSelectBoxListener) {
        this.beans = beans;
        this.context = context;
        this.onSelectBoxListener = onSelectBoxListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_list_child, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CustomerListViewHolder customerListViewHolder = (CustomerListViewHolder) holder;

        customerListViewHolder.customer_list_name_tx.setText(beans.get(position).getCm_name());

        customerListViewHolder.customer_list_phone_tx.setText(beans.get(position).getCm_phone());

        // Any asterisk in the phone hides the call icon, so "138****0000" shows no icon while a
        // number with no asterisk shows it. The phone must not be null here.
        customerListViewHolder.customer_list_call_img.setVisibility(beans.get(position).getCm_phone().indexOf("*") != -1 ? View.GONE : View.VISIBLE);

        // Sends the customer's cm_id to the detail screen under request code 1016, which the
        // hosting Activity receives in its result callback.
        customerListViewHolder.customer_list_ll.setOnClickListener(v -> {
            Intent intent = new Intent(context, CustomerDetailActivity.class);
            intent.putExtra("cm_id", beans.get(position).getCm_id());
            ((Activity) context).startActivityForResult(intent, 1016);
        });

        // With no photo URL, the image is made INVISIBLE rather than GONE, so its space is kept in
        // the row layout.
        if (TextUtils.isEmpty(beans.get(position).getCm_photo_url())) {
            customerListViewHolder.customer_list_portrait_img.setVisibility(View.INVISIBLE);
            customerListViewHolder.tv_customer_list.setVisibility(View.VISIBLE);
            // Shows the first character of the name as a placeholder, or nothing for an empty name.
            customerListViewHolder.tv_customer_list.setText(TextUtils.isEmpty(beans.get(position).getCm_name()) ? "" : beans.get(position).getCm_name().substring(0, 1));
        } else {
            customerListViewHolder.customer_list_portrait_img.setVisibility(View.VISIBLE);
            customerListViewHolder.tv_customer_list.setVisibility(View.INVISIBLE);
            // Loads the photo into the image view at 50 dp by 50 dp, converted to pixels for the
            // current screen.
            OtherUtils.loadFresco(beans.get(position).getCm_photo_url(), SizeUtils.dp2px(50), SizeUtils.dp2px(50), customerListViewHolder.customer_list_portrait_img);
        }

        // Passes this row's id, name and phone to the listener, which must not have been given as
        // null.
        customerListViewHolder.customer_list_call_img.setOnClickListener(v -> onSelectBoxListener.call(beans.get(position).getCm_id(), beans.get(position).getCm_name(), beans.get(position).getCm_phone()));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * The field names must match the binding class, which fills them during bind and nulls them in
     * unbind.
     */
    class CustomerListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_list_portrait_img)
        SimpleDraweeView customer_list_portrait_img;
        @BindView(R.id.customer_list_name_tx)
        TextView customer_list_name_tx;
        @BindView(R.id.customer_list_phone_tx)
        TextView customer_list_phone_tx;
        @BindView(R.id.customer_list_call_img)
        ImageView customer_list_call_img;
        @BindView(R.id.customer_list_ll)
        RelativeLayout customer_list_ll;
        @BindView(R.id.tv_customer_list)
        TextView tv_customer_list;


        CustomerListViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSelectBoxListener {
        void call(String id, String name, String phone);
    }
}
