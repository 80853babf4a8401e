/*
 * Lists customers in a RecyclerView, each with a checkbox for picking. Each row's look depends on
 * check_status. "1" makes the row selectable, and taps on the row or the box report the customer
 * id and the inverse of its choosed flag to OnSelectBoxListener.add. Any other status greys the
 * row, disables the box and shows status_name in it. The adapter never changes a bean's choosed
 * flag, so the checked state appears only after the beans are updated and the row is bound again.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ChooseCustomerResponse;

import java.util.ArrayList;

public class ChooseCustomerAdapter extends RecyclerView.Adapter {

    ArrayList<ChooseCustomerResponse> beans;
    Context context;
    OnSelectBoxListener onSelectBoxListener;

    private int selectedNum = 0;

    public ChooseCustomerAdapter(Context context, ArrayList<ChooseCustomerResponse> beans, int selectedNum,
            OnSelectBoxListener onSelectBoxListener) {

        this.beans = beans;
        this.context = context;
        this.onSelectBoxListener = onSelectBoxListener;
        this.selectedNum = selectedNum;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // There is one view type, so every row inflates the same layout.
        return new ReportCustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_choose_child, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ReportCustomerViewHolder holder = (ReportCustomerViewHolder) viewHolder;

        holder.customer_choose_name_tx.setText(beans.get(position).getCm_name());

        holder.customer_choose_phone_tx.setText(beans.get(position).getCm_phone());

        // A null status goes to the disabled branch, because equals is called on the literal.
        if ("1".equals(beans.get(position).getCheck_status())) {
            // 可以选择上报
            holder.customer_choose_name_tx.setTextColor(ContextCompat.getColor(context, R.color.text_common_666666));
            holder.customer_choose_phone_tx.setTextColor(ContextCompat.getColor(context, R.color.text_common_666666));

            // Recycled holders may come from a disabled row, so the text, enabled state and
            // drawable are set again here.
            holder.customer_choose_selector.setText("");
            holder.customer_choose_selector.setEnabled(true);
            holder.customer_choose_selector.setButtonDrawable(R.drawable.customer_house_selector);
            // This unchecked state is overwritten by the isChoosed check after the branch.
            holder.customer_choose_selector.setChecked(false);
            // A bean not yet chosen produces add(id, true) and a chosen one add(id, false); the
            // flag is read at tap time, not bind time.
            holder.customer_choose_ll.setOnClickListener(view -> onSelectBoxListener.add(beans.get(position).getCm_id(), !beans.get(position).isChoosed()));
            holder.customer_choose_selector.setOnClickListener(view -> onSelectBoxListener.add(beans.get(position).getCm_id(), !beans.get(position).isChoosed()));

        } else {
            // 不可以选择
            holder.customer_choose_name_tx.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999));
            holder.customer_choose_phone_tx.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999));

            holder.customer_choose_selector.setButtonDrawable(R.drawable.hotlabels_selector);
            holder.customer_choose_selector.setText(beans.get(position).getStatus_name());
            holder.customer_choose_selector.setTextSize(12);
            holder.customer_choose_selector.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999));
            holder.customer_choose_selector.setEnabled(false);
            // An empty listener replaces any listener left on a recycled row, so taps on a
            // disabled row do nothing.
            holder.customer_choose_ll.setOnClickListener(view -> {
            });
        }

        // The checked state is applied after both branches, so a disabled row whose bean is chosen
        // still shows as checked.
        if (beans.get(position).isChoosed()) {
            holder.customer_choose_selector.setChecked(true);
        } else {
            holder.customer_choose_selector.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ReportCustomerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_choose_name_tx)
        TextView customer_choose_name_tx;
        @BindView(R.id.customer_choose_phone_tx)
        TextView customer_choose_phone_tx;
        @BindView(R.id.customer_choose_selector)
        CheckBox customer_choose_selector;
        @BindView(R.id.customer_choose_ll)
        RelativeLayout customer_choose_ll;

        public ReportCustomerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the customer id and whether the tap asks to add (true) or remove (false) that
     * customer.
     */
    public interface OnSelectBoxListener {

        void add(String cm_id, boolean ischeckAdd);

    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }
}
