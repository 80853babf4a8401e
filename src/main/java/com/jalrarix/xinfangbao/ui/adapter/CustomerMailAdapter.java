/*
 * Lists contacts as rows showing a name, a phone number and a marker image. A tapped row's name
 * and phone are reported to the OnSelectBoxListener. One contact name, given at construction, is
 * compared against each row to choose which selector drawable the marker gets. That name has no
 * setter, so marking a different contact needs a new adapter.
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
import com.jalrarix.xinfangbao.bean.ContactsBean;

import java.util.ArrayList;

public class CustomerMailAdapter extends RecyclerView.Adapter {


    Context context;
    ArrayList<ContactsBean> beans;
    /**
     * The name of the contact to mark. It is compared with each row by exact string equality.
     */
    private String contactName;
    OnSelectBoxListener onSelectBoxListener;


    public CustomerMailAdapter(Context context, ArrayList<ContactsBean> beans, String contactName, OnSelectBoxListener onSelectBoxListener) {
        this.beans = beans;
        this.context = context;
        this.contactName = contactName;
        this.onSelectBoxListener = onSelectBoxListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerMailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_simple_child, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CustomerMailViewHolder customerMailViewHolder = (CustomerMailViewHolder) holder;

        customerMailViewHolder.customer_simple_name_tx.setText(beans.get(position).getName());

        customerMailViewHolder.customer_simple_phone_tx.setText(beans.get(position).getPhone());

        // A row whose name equals contactName gets customer_list_selector, and every other row
        // gets hotlabels_selector. A null contactName matches no row, while a null row name would
        // throw here.
        if (beans.get(position).getName().equals(contactName)) {
            customerMailViewHolder.customer_simple_img.setImageResource(R.drawable.customer_list_selector);
        } else {
            customerMailViewHolder.customer_simple_img.setImageResource(R.drawable.hotlabels_selector);
        }

        // The adapter keeps no selection state of its own. The listener decides what adding this
        // name and phone means.
        customerMailViewHolder.customer_simple_rl.setOnClickListener(v -> onSelectBoxListener.add(beans.get(position).getName(), beans.get(position).getPhone()));

    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * ButterKnife.bind fills these fields through the matching binding class.
     */
    public class CustomerMailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_simple_name_tx)
        TextView customer_simple_name_tx;
        @BindView(R.id.customer_simple_phone_tx)
        TextView customer_simple_phone_tx;
        @BindView(R.id.customer_simple_img)
        ImageView customer_simple_img;
        @BindView(R.id.customer_simple_rl)
        RelativeLayout customer_simple_rl;


        public CustomerMailViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSelectBoxListener {
        void add(String name, String phone);
    }
}
