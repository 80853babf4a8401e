/*
 * Shows stores grouped under section headers in a RecyclerView. beans mixes String entries, shown
 * as headers, with StoresBean entries, shown as clickable store rows. getItemViewType chooses the
 * row kind by each element's runtime type, and onCreateViewHolder and onBindViewHolder both follow
 * that choice. Tapping a store returns it to the calling activity as a result when no DistResponse
 * was given, and otherwise opens BindShopActivity with the store and dist attached.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.DistResponse;
import com.jalrarix.xinfangbao.bean.StoreResponse;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;

import java.util.ArrayList;

public class ChoiceStoreAdapter extends RecyclerView.Adapter {


    /**
     * TITLE equals RecyclerView's default view type 0, which matters for elements of any other
     * type.
     */
    public static final int TITLE = 0;
    public static final int ITEM = 1;
    Context context;
    ArrayList<Object> beans;
    DistResponse distResponse;

    public ChoiceStoreAdapter(Context context, ArrayList<Object> beans, DistResponse distResponse) {
        this.context = context;
        this.beans = beans;
        this.distResponse = distResponse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (type == ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_choicestore, viewGroup, false);

            return new ChoiceStoreViewHolder(view);

        } else if (type == TITLE) {

            View view = LayoutInflater.from(context).inflate(R.layout.header_choicestore, viewGroup, false);

            return new HeaderChoiceStoreViewHolder(view);

        }
        // Not reached for types from getItemViewType, because its fallback returns 0, which equals
        // TITLE.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM) {
            ChoiceStoreViewHolder holder = (ChoiceStoreViewHolder) viewHolder;

            // The cast relies on getItemViewType having found a StoresBean at this same position.
            holder.tv_choicestore_store.setText(((StoreResponse.StoresBean) beans.get(position)).getS_store());
            holder.tv_choicestore_compy.setText(((StoreResponse.StoresBean) beans.get(position)).getS_company());


            // The listener captures position as it was at bind time and reads beans at that index
            // when tapped.
            holder.layout_choicestore.setOnClickListener((v) -> {

                if (distResponse == null) {

                    // context must be an Activity here or the cast throws; the store goes back
                    // through setResult, and then the activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("store", (StoreResponse.StoresBean) beans.get(position));
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();

                } else {

                    Intent intent = new Intent(context, BindShopActivity.class);
                    intent.putExtra("from", 4);
                    intent.putExtra("store", (StoreResponse.StoresBean) beans.get(position));
                    intent.putExtra("dist", distResponse);
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing BindShopActivity in
                    // the task and finishes the activities above it, delivering this intent to
                    // that instance instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            });

            // Tags are the kind digit, a comma, then text. A store whose letters are "A" gets
            // "1,A", while a header "A" gets "0,A", so the kind and letters can be parsed back
            // from the view.
            holder.layout_choicestore.setTag("1," + ((StoreResponse.StoresBean) beans.get(position)).getLetters());

        } else if (getItemViewType(position) == TITLE) {

            HeaderChoiceStoreViewHolder holder = (HeaderChoiceStoreViewHolder) viewHolder;

            // The header text is the element itself, through toString.
            holder.tv_choicestore_head.setText(beans.get(position).toString());

            holder.layout_choicestore_head.setTag("0," + beans.get(position).toString());
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A String becomes TITLE and a StoresBean becomes ITEM. Anything else falls to super,
        // which returns 0, so it is bound as a header using toString.
        if (beans.get(position) instanceof StoreResponse.StoresBean) {
            return ITEM;
        } else if (beans.get(position) instanceof String) {
            return TITLE;
        }
        return super.getItemViewType(position);
    }

    /**
     * A non-static inner holder; ButterKnife.bind fills the annotated fields from itemView, so
     * these fields must stay non-private.
     */
    public class ChoiceStoreViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.layout_choicestore)
        RelativeLayout layout_choicestore;
        @BindView(R.id.tv_choicestore_compy)
        TextView tv_choicestore_compy;
        @BindView(R.id.tv_choicestore_store)
        TextView tv_choicestore_store;

        public ChoiceStoreViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * The header holder, bound the same way; its layout carries the "0," tag.
     */
    public class HeaderChoiceStoreViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.layout_choicestore_head)
        LinearLayout layout_choicestore_head;
        @BindView(R.id.tv_choicestore_head)
        TextView tv_choicestore_head;

        public HeaderChoiceStoreViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }


}
