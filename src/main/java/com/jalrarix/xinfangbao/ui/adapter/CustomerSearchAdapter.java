/*
 * Shows search history entries as tappable text rows. Each row displays the entry's name. A tap
 * anywhere in the row's container hands that name back through OnSearchClickListener, and the
 * caller decides what to do with it.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.SearchResultModel;

import java.util.ArrayList;

public class CustomerSearchAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Held by reference and read on every bind and count, so edits to it need a notify call before
     * they show.
     */
    ArrayList<SearchResultModel> beans;

    OnSearchClickListener onSearchClickListener;


    public CustomerSearchAdapter(Context context, ArrayList<SearchResultModel> beans, OnSearchClickListener onSearchClickListener) {
        this.context = context;
        this.beans = beans;
        this.onSearchClickListener = onSearchClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CustomerSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.customer_search_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final CustomerSearchViewHolder customerSearchViewHolder = (CustomerSearchViewHolder) holder;

        customerSearchViewHolder.tv_customer_search_history.setText(beans.get(position).getName());

        // The listener is set on the container layout, not on the text view, so a tap anywhere in
        // the row counts.
        customerSearchViewHolder.tv_customer_search_history_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the name again at click time from the captured position, so it reflects
                // the list as it stands then.
                onSearchClickListener.click(beans.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class CustomerSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_customer_search_history)
        TextView tv_customer_search_history;
        @BindView(R.id.tv_customer_search_history_ll)
        LinearLayout tv_customer_search_history_ll;


        public CustomerSearchViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSearchClickListener {
        void click(String name);
    }
}
