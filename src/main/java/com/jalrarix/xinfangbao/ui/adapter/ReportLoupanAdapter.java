/*
 * Lists buildings in a RecyclerView, one row per ReportLoupanResponse, and reports taps on
 * selectable rows to an OnSelectBoxListener. onCreateViewHolder inflates the row and its holder
 * binds the views. onBindViewHolder then fills the name, address and charge text and styles the
 * row by lp_status; only "1" gives an enabled checkbox and click handlers. The adapter never
 * changes isChoosed itself. It passes the toggled value to the listener and shows whatever the
 * bean holds on the next bind, so the caller must update the bean and refresh the list.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

import com.blankj.utilcode.util.StringUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ReportLoupanResponse;

import java.util.ArrayList;

public class ReportLoupanAdapter extends RecyclerView.Adapter {
    ArrayList<ReportLoupanResponse> beans;
    Context context;
    private int selectedNum = 0;
    OnSelectBoxListener onSelectBoxListener;

    public ReportLoupanAdapter(Context context, ArrayList<ReportLoupanResponse> beans,int selectedNum, OnSelectBoxListener onSelectBoxListener) {
        this.beans = beans;
        this.context = context;
        this.onSelectBoxListener = onSelectBoxListener;
        this.selectedNum = selectedNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportLoupanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_loupan_child, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportLoupanAdapter.ReportLoupanViewHolder viewHolder = (ReportLoupanAdapter.ReportLoupanViewHolder) holder;
        viewHolder.house_name.setText(beans.get(position).getLp_name());
        // District and block are joined with two spaces; for example "A" and "B" give "A  B",
        // while a missing district leaves the block with two leading spaces.
        StringBuffer address = new StringBuffer();
        if (!StringUtils.isEmpty(beans.get(position).getLp_dist_name())) {
            address.append(beans.get(position).getLp_dist_name());
        }

        if (!StringUtils.isEmpty(beans.get(position).getLp_block_name())) {
            address.append("  " + beans.get(position).getLp_block_name());
        }
        viewHolder.house_address.setText(address);

        // Only active rows get the orange span, and setOrangeSpan always starts it at index 4, so
        // the first four characters stay plain.
        if ("1".equals(beans.get(position).getLp_status())) {
            if (!StringUtils.isEmpty(beans.get(position).getLp_charge())) {
                SpannableString s = new SpannableString(beans.get(position).getLp_charge());
                // A charge ending in "元起" stops the span one character before the end, leaving the
                // last character uncoloured; a 10-character charge is coloured from index 4 to 9.
                if (beans.get(position).getLp_charge().endsWith("元起")) {
                    setOrangeSpan(s, beans.get(position).getLp_charge().length() - 1);

                } else if (beans.get(position).getLp_charge().endsWith("元")) {
                    // A charge ending in "元" is coloured from index 4 through the last character.
                    setOrangeSpan(s, beans.get(position).getLp_charge().length());
                } else if (beans.get(position).getLp_charge().equals("暂无佣金权限") || beans.get(position).getLp_charge().equals("暂无佣金方案")) {
                    // no commission shown: leave the text uncoloured
                } else {
                    // Any other text leaves its last four characters plain; a 12-character charge
                    // is coloured from index 4 to 8.
                    setOrangeSpan(s, beans.get(position).getLp_charge().length() - 4);
                }
                viewHolder.yongjin_tx.setText(s);
            } else {
                viewHolder.yongjin_tx.setText(beans.get(position).getLp_charge());
            }
        } else {
            viewHolder.yongjin_tx.setText(beans.get(position).getLp_charge());
        }

        if ("1".equals(beans.get(position).getLp_status())) {

            viewHolder.house_name.setTextColor(ContextCompat.getColor(context, R.color.text_common_333333));
            viewHolder.house_address.setTextColor(ContextCompat.getColor(context, R.color.text_common_666666));
            viewHolder.yongjin_tx.setTextColor(ContextCompat.getColor(context, R.color.text_common_666666));

            // These are reset on every active bind because a recycled holder may still carry an
            // inactive row's tip text and disabled state.
            viewHolder.house_selector.setText("");
            viewHolder.house_selector.setEnabled(true);
            viewHolder.house_selector.setButtonDrawable(R.drawable.customer_house_selector);
            viewHolder.house_selector.setChecked(false);
            // The row and the checkbox send the same event, passing the negation of the bean's
            // current isChoosed as the requested state; the lambdas use the position given to this
            // bind.
            viewHolder.item_report_loupan_rl.setOnClickListener(view -> {
                onSelectBoxListener.add(beans.get(position).getLp_id(), beans.get(position).getLp_name(),!beans.get(position).isChoosed());
            });
            viewHolder.house_selector.setOnClickListener(view -> {
                onSelectBoxListener.add(beans.get(position).getLp_id(), beans.get(position).getLp_name(),!beans.get(position).isChoosed());
            });
        } else {
            viewHolder.house_name.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999));
            viewHolder.house_address.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999));
            viewHolder.yongjin_tx.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999));

            viewHolder.house_selector.setButtonDrawable(R.drawable.hotlabels_selector);
            viewHolder.house_selector.setText(beans.get(position).getLp_tips());
            viewHolder.house_selector.setTextSize(12f);
            viewHolder.house_selector.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999));
            viewHolder.house_selector.setEnabled(false);
            // An empty listener replaces any active-row handler left on a recycled holder, so taps
            // on inactive rows do nothing.
            viewHolder.item_report_loupan_rl.setOnClickListener(view -> {

            });
        }

        // This runs after both branches, so the shown check state always comes from the bean,
        // overriding the false set above for active rows.
        if (beans.get(position).isChoosed()) {
            viewHolder.house_selector.setChecked(true);
        } else {
            viewHolder.house_selector.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setSelectedNum(int selectedNum){
        this.selectedNum = selectedNum;
    }

    /**
     * Colours the range from index 4 up to end (exclusive), and only when end is past 4; for
     * example a 5-character text ending in "元起" gives end 4 and stays plain.
     */
    private void setOrangeSpan(SpannableString s, int end) {
        if (end > 4) {
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.orange)), 4,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Holder whose fields ButterKnife fills from the row layout.
     */
    public class ReportLoupanViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_report_loupan_rl)
        RelativeLayout item_report_loupan_rl;
        @BindView(R.id.house_name)
        TextView house_name;
        @BindView(R.id.house_address)
        TextView house_address;
        @BindView(R.id.yongjin_tx)
        TextView yongjin_tx;
        @BindView(R.id.house_selector)
        CheckBox house_selector;

        public ReportLoupanViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the building id, the building name and the selection state the user asked for.
     */
    public interface OnSelectBoxListener {

        void add(String loupanId, String loupanName,boolean isSelect);
    }


}
