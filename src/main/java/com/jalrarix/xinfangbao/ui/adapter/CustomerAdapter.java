/*
 * Shows a list of reported customers, one card each with name, avatar or initial, phone, and a
 * nested list of building rows built by hand inside a LinearLayout. onBindViewHolder fills the
 * card, calls createChildren once per entry of the customer's getCustomer list, then sets up the
 * PushView collapse control. User actions go out through the IOperate callback given to the
 * constructor, except the phone call, which the adapter dials itself. The beans list is read by
 * position on every bind and again by click handlers later, so it must stay in step with the
 * change notifications sent to the adapter.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ReportCustomersResponse;
import com.jalrarix.xinfangbao.view.PushView;
import com.lanberen.imagelibrary.commonutils.Utils;

import java.util.ArrayList;

public class CustomerAdapter extends RecyclerView.Adapter {

    /**
     * Receiver of every click except dialing; it is never null-checked, so the constructor must be
     * given a real instance.
     */
    private IOperate iOperate;
    /**
     * Backing rows; getItemCount returns its size and binding indexes it directly, so it must not
     * be null.
     */
    ArrayList<ReportCustomersResponse> beans;

    public CustomerAdapter(ArrayList<ReportCustomersResponse> beans, IOperate iOperate) {
        this.beans = beans;
        this.iOperate = iOperate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new MyListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry skips all setup and leaves the recycled holder showing whatever it last
        // displayed.
        ReportCustomersResponse bean = beans.get(position);
        if (bean != null) {
            MyListViewHolder viewHolder = ((MyListViewHolder) holder);
            viewHolder.customer_name.setText(bean.getCm_name());
            // The listener reads beans at the position captured at bind time, not at click time.
            viewHolder.custmoreinfo_layout.setOnClickListener(v -> {
                iOperate.customerDetail(beans.get(position).getCm_id());
            });
            // With a photo URL the image is loaded at 40dp square and the initial is hidden;
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            if (!StringUtils.isEmpty(beans.get(position).getCm_photo_url())) {
                viewHolder.tv_report_customer.setVisibility(View.INVISIBLE);
                viewHolder.report_customer_pic.setVisibility(View.VISIBLE);
                Utils.loadFresco(beans.get(position).getCm_photo_url(), SizeUtils.dp2px(40), SizeUtils.dp2px(40), viewHolder.report_customer_pic);
            } else {
                viewHolder.tv_report_customer.setVisibility(View.VISIBLE);
                viewHolder.report_customer_pic.setVisibility(View.INVISIBLE);
                // Without a photo the first character of the name stands in, e.g. "Abc" shows "A";
                // an empty or null name shows nothing.
                viewHolder.tv_report_customer.setText(StringUtils.isEmpty(bean.getCm_name()) ? "" : bean.getCm_name().substring(0, 1));
            }

            viewHolder.customer_phone.setText(bean.getCm_phone());
            // Number of building rows; a null customer list counts as zero, so no children are
            // added.
            int itemsize = 0;
            if(bean.getCustomer() != null) {
                itemsize =  bean.getCustomer().size();
            } else {
                itemsize = 0;
            }
            View itemView = null;
            // Recycled holders still carry the previous customer's child rows, so they are removed
            // before new ones are added.
            viewHolder.children_view.removeAllViews();
            for (int i = 0; i < itemsize; i++) {
                LinearLayout.LayoutParams hparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the last child gets the bottom background; all earlier rows use the middle
                // one.
                itemView = createChildren(holder.itemView.getContext(), bean, i, position, (i == itemsize - 1) ? true : false);
                viewHolder.children_view.addView(itemView, hparams);
            }
            // 显示隐藏
            viewHolder.report_houses.setTranslateType(bean.isTranslateType());
            // More than three rows shows the push button and passes three 46dp rows as the hide
            // height, e.g. 138dp, which is 414px at a density of 3; three or fewer rows hide the
            // button.
            if (itemsize > 3) {
                viewHolder.report_houses.setPushButtonisShow(true);
                if (itemView != null)
                    viewHolder.report_houses.setHideHeigh(SizeUtils.dp2px(46) * 3);
            } else {
                viewHolder.report_houses.setPushButtonisShow(false);
            }
            // 设置主题背景
            viewHolder.report_houses.setButtonBg_color(Color.WHITE);
            // 跟进
            viewHolder.add_customer_detail.setOnClickListener(v -> {
                iOperate.choiceLoupan(bean.getCm_id());
            });
            // 拨打电话
            viewHolder.tel_customer_detail.setVisibility(bean.getCm_phone().indexOf("*") != -1 ? View.GONE : View.VISIBLE);
            // Tapping dials the number directly; just above, the button is hidden for any phone
            // value containing an asterisk.
            viewHolder.tel_customer_detail.setOnClickListener(v -> {
                PhoneUtils.call(bean.getCm_phone());
            });
        }
    }

    /**
     * Builds one child row for bean.getCustomer().get(childIndex). Here position is the parent row
     * index handed back through IOperate.operate.
     */
    private View createChildren(Context context, ReportCustomersResponse bean, int childIndex, int position, boolean isLast) {

        // Inflated with no parent, so the root's own layout params are not applied; the caller
        // supplies MATCH_PARENT by WRAP_CONTENT params when adding it.
        View childView = View.inflate(context, R.layout.adapter_customer_list_child, null);
        // A fresh holder per child row, used only while this view is set up and not kept
        // afterwards.
        ChildHolderView childHolderView = new ChildHolderView();
        childHolderView.vItem = childView.findViewById(R.id.item_child_customer_rl);
        childHolderView.vBuilding = childView.findViewById(R.id.customer_building);
        childHolderView.vState = childView.findViewById(R.id.customer_state);
        childHolderView.vOperation = childView.findViewById(R.id.operation);
        if (isLast) {
            childHolderView.vItem.setBackgroundResource(R.mipmap.bg_customers_bottom);
        } else {
            childHolderView.vItem.setBackgroundResource(R.mipmap.bg_customers_middle);
        }
        // 操作事件
        childHolderView.vOperation.setOnClickListener(v -> {
            // Reports the parent bean, this child's index in its customer list and the parent row
            // index.
            iOperate.operate(bean, childIndex, position);
        });
        // 查看客户报备详情
        childHolderView.vItem.setOnClickListener(v -> {
            // Clicks on a null child entry do nothing; otherwise the child's cp_id goes to the
            // callback.
            if (bean.getCustomer().get(childIndex) != null) {
                iOperate.baobeiDetail(bean.getCustomer().get(childIndex).getCp_id());
            }
        });
        // 设置数据
        if (childIndex == -1) {
            childHolderView.vBuilding.setVisibility(View.GONE);
            childHolderView.vOperation.setVisibility(View.GONE);
            childHolderView.vState.setVisibility(View.GONE);
        } else {
            if (bean.getCustomer().get(childIndex) != null) {

                childHolderView.vBuilding.setVisibility(View.VISIBLE);
                childHolderView.vBuilding.setText(bean.getCustomer().get(childIndex).getLp_name());
                if (bean.getCustomer().get(childIndex).getProject_desc() != null) {
                    childHolderView.vState.setText(bean.getCustomer().get(childIndex).getProject_desc());
                    // A status of "3" colors the description #fc804a; since every child view is
                    // freshly inflated, other statuses need no reset and keep the layout's color.
                    if (bean.getCustomer().get(childIndex).getNow_status().equals("3")) {
                        childHolderView.vState.setTextColor(Color.parseColor("#fc804a"));
                    }
                } else {
                    childHolderView.vState.setVisibility(View.GONE);
                }
                // The action button appears only when project_action is non-empty, and then shows
                // that text.
                if (!StringUtils.isEmpty(bean.getCustomer().get(childIndex).getProject_action())) {
                    childHolderView.vOperation.setVisibility(View.VISIBLE);
                    childHolderView.vOperation.setText(bean.getCustomer().get(childIndex).getProject_action());
                } else {
                    childHolderView.vOperation.setVisibility(View.GONE);
                }
            }
        }
        return childView;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * 子item界面
     */
    private class ChildHolderView {
        private RelativeLayout vItem;// 子item
        private TextView vBuilding;// 楼盘名称
        private TextView vState;// 楼盘状态
        private TextView vOperation;// 行为列表
    }

    /**
     * Holder for one customer card; the constructor's ButterKnife.bind call fills its annotated
     * fields through the matching _ViewBinding class.
     */
    class MyListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.custmoreinfo_layout)
        RelativeLayout custmoreinfo_layout;
        @BindView(R.id.report_customer_pic)
        SimpleDraweeView report_customer_pic;
        @BindView(R.id.customer_name)
        TextView customer_name;
        @BindView(R.id.tv_report_customer)
        TextView tv_report_customer;
        @BindView(R.id.customer_phone)
        TextView customer_phone;
        @BindView(R.id.children_view)
        LinearLayout children_view;
        @BindView(R.id.report_houses)
        PushView report_houses;


        @BindView(R.id.add_customer_detail)
        ImageView add_customer_detail;
        @BindView(R.id.tel_customer_detail)
        ImageView tel_customer_detail;

        MyListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks through which the adapter reports user actions; the adapter itself does not act on
     * them.
     */
    public interface IOperate {
        /**
         * selectPosition is the child index within bean's customer list and parpos the parent row
         * index.
         */
        void operate(ReportCustomersResponse bean, int selectPosition, int parpos);

        void choiceLoupan(String cm_id);

        void baobeiDetail(String cp_id);

        void customerDetail(String cm_id);
    }
}
