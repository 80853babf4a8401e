/*
 * Shows a filter screen with two grids of selectable tags, one of report statuses and one of
 * properties, and hands the chosen entries back to the caller. initParams binds the views,
 * registers an observer on the view model's response and reads the incoming kam_id, status and
 * lp_id extras. loadData sends the request, and the observer builds both grids from the response.
 * Each cell's root view carries its entity as a tag. The lists statusChoosed and loupanChoosed are
 * the shared selection state that the tap handlers, reset and confirm all read or rewrite. Confirm
 * returns both lists with RESULT_OK, while the close button finishes without setting a result.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.BaseObserver2;
import com.jalrarix.xinfangbao.viewmodel.CustomerScreenViewModel;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.network.other.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CustomerScreenActivity extends SingleActivity {
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.grid_report_status_list)
    GridLayout grid_report_status_list;
    @BindView(R.id.grid_report_loupan_list)
    GridLayout grid_report_loupan_list;
    @Inject
    RetrofitImpl retrofitImpl;
    private CustomerScreenViewModel vm;
    /**
     * Holds the same entity instances that are set as cell root tags, so the repaint's contains
     * check can match cells against it.
     */
    private ArrayList<CustomersLoupanResponse.BaoBeiStatusEntity> statusChoosed;
    private ArrayList<CustomersLoupanResponse.LouPanInfoEntity> loupanChoosed;
    /**
     * Raw values from the launching intent; status and lpId are comma-separated id lists. Each
     * stays null when its extra is absent.
     */
    private String kamId, status, lpId;

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_customer_screen;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        // Must run before the title, nav image and grids are touched below, since those fields
        // stay null until bound.
        ButterKnife.bind(this);
        // The view model is scoped to this activity, so it is kept across configuration changes.
        vm = ViewModelProviders.of(this).get(CustomerScreenViewModel.class);
        // onError does nothing, so a failed request leaves both grids empty.
        vm.getCustomersLoupanResonse().observe(this, new BaseObserver2<CustomersLoupanResponse>(this) {
            @Override
            public void onSucess(Resource<CustomersLoupanResponse> resource) {
                // Both grids are rebuilt from the same response, and each builder also seeds its
                // selection list from the intent extras or from its default id.
                addStatus(resource.getData().getBaoBeiStatus());
                addLoupan(resource.getData().getLouPanInfo());
            }

            @Override
            public void onError(Resource<CustomersLoupanResponse> resource) {

            }
        });
        // The lists must exist before the response arrives, because addStatus and addLoupan add
        // preselected entries to them.
        statusChoosed = new ArrayList<>();
        loupanChoosed = new ArrayList<>();
        tv_nav_title.setText("筛选");
        ib_nav_left.setImageResource(R.mipmap.shut_down);
        // StringUtils.isEmpty treats null as empty, so a missing extra falls through to the
        // default selection in addStatus and addLoupan.
        if (getIntent() != null) {
            kamId = getIntent().getStringExtra("kam_id");
            status = getIntent().getStringExtra("status");
            lpId = getIntent().getStringExtra("lp_id");
        }
    }

    @Override
    public void loadData() {
        getCustomerLoupan();
    }

    /**
     * One handler serves close, reset and confirm, dispatched by view id.
     */
    @OnClick({R.id.ib_nav_left, R.id.report_customer_ok_rl, R.id.report_customer_reset_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.report_customer_reset_rl:
                // A grid whose selection list is already empty is left untouched by reset.
                if (statusChoosed.size() > 0) {
                    for (int i = 0; i < grid_report_status_list.getChildCount(); i++) {
                        View view1 = grid_report_status_list.getChildAt(i);
                        // Child 0 is painted selected and every other cell unselected, matching
                        // the entry of child 0 added to the list below.
                        if (i == 0) {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_status_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_status_name)).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                        } else {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_status_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_status_name)).setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        }
                    }
                    statusChoosed.clear();
                    // Reset falls back to the first entry shown in the grid as the single choice.
                    statusChoosed.add((CustomersLoupanResponse.BaoBeiStatusEntity) grid_report_status_list.getChildAt(0).getTag());
                }
                // Same reset for the property grid: cell 0 is repainted selected, all others
                // unselected, and its entity becomes the only chosen element.
                if (loupanChoosed.size() > 0) {
                    for (int i = 0; i < grid_report_loupan_list.getChildCount(); i++) {
                        View view1 = grid_report_loupan_list.getChildAt(i);
                        if (i == 0) {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_loupan_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_loupan_name)).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                        } else {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_loupan_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_loupan_name)).setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        }
                    }
                    loupanChoosed.clear();
                    loupanChoosed.add((CustomersLoupanResponse.LouPanInfoEntity) grid_report_loupan_list.getChildAt(0).getTag());
                }
                break;
            case R.id.report_customer_ok_rl:
                Intent intent = new Intent();
                // Both ArrayLists go out as Serializable extras under these keys, for the caller
                // to read from the result intent.
                intent.putExtra("statusChoosed", statusChoosed);
                intent.putExtra("loupanChoosed", loupanChoosed);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 根据权限获取报备列表
     */
    private void getCustomerLoupan() {
        String isMine = "";
        // isMine becomes "1" only when the cached user's u_type equals "5" and a kam_id was
        // passed. For example, u_type "5" with kamId null gives "". A SignInResponse must be
        // cached under user_info, since it is cast and dereferenced directly.
        if (((SignInResponse) ACache.get(getApplicationContext()).getAsObject("user_info")).getU_type().equals("5") && !StringUtils.isEmpty(kamId)) {
            isMine = "1";
        } else {
            isMine = "";
        }
        // kamId is forwarded as received, possibly null.
        vm.chooseBaoBeiList(kamId, isMine);
    }

    /**
     * 显示status
     *
     * @param status
     */
    private void addStatus(List<CustomersLoupanResponse.BaoBeiStatusEntity> status) {
        // Old cells are removed first so a repeated delivery does not stack a second set of cells.
        grid_report_status_list.removeAllViews();
        for (int i = 0; i < status.size(); i++) {
            // Entries with empty names get no cell, so grid child indices can differ from list
            // indices. That is why the tap handlers find cells through their tags rather than by
            // position.
            if (StringUtils.isEmpty(status.get(i).getStatus_name())) {
                continue;
            }
            // Inflated without a parent; the cell's size comes from the GridLayout.LayoutParams
            // added at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.view_customer_status_list, null, false);
            RelativeLayout rl_status = view.findViewById(R.id.tv_cutomer_status_name_rl);
            TextView tv_status = view.findViewById(R.id.tv_cutomer_status_name);
            // A name of 5 or more characters gets 13sp text and 8px vertical padding, while a
            // 4-character name gets 14sp and 6px, so longer labels fit the same cell width.
            if (status.get(i).getStatus_name().length() >= 5) {
                tv_status.setTextSize(13.0f);
                tv_status.setPadding(5, 8, 5, 8);
            } else {
                tv_status.setTextSize(14.0f);
                tv_status.setPadding(5, 6, 5, 6);
            }
            tv_status.setText(status.get(i).getStatus_name());
            // The text view carries only the id, while the cell root carries the whole entity;
            // reset and repaint read the root's tag.
            tv_status.setTag(status.get(i).getStatus_id());
            view.setTag(status.get(i));
            // Without a status extra, only an entry whose id is "00" starts selected; with the
            // extra, "00" gets no special treatment at this point.
            if (!StringUtils.isEmpty(this.status)) {
                // An id counts as preselected when it is one of the comma-separated ids in
                // "status", as for lp_id.
                if (Arrays.asList(this.status.split(",")).contains(status.get(i).getStatus_id())) {
                    rl_status.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    statusChoosed.add(status.get(i));
                } else {
                    rl_status.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                }
            } else {
                if (status.get(i).getStatus_id().equals("00")) {
                    rl_status.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    statusChoosed.add(status.get(i));
                } else {
                    rl_status.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                }
            }
            // A lambda can only capture effectively final locals, hence this copy; it is the list
            // index, not the grid child index.
            int position = i;
            tv_status.setOnClickListener(v -> {
                // "00" is exclusive: tapping it makes it the sole choice, and adding any other
                // entry removes it from the list. For example, starting from {00}, tap A gives
                // {A}, tap B gives {A,B}, tap A again gives {B}, and tapping B then leaves {B}.
                if (status.get(position).getStatus_id().equals("00")) {
                    statusChoosed.clear();
                    statusChoosed.add(status.get(position));
                    for (int j = 0; j < grid_report_status_list.getChildCount(); j++) {
                        View view1 = grid_report_status_list.getChildAt(j);
                        ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_status_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                        ((TextView) view1.findViewById(R.id.tv_cutomer_status_name)).setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                    }
                    rl_status.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                } else {
                    // Membership is tested by status id, not by object identity.
                    boolean isExist = false;
                    for (int j = 0; j < statusChoosed.size(); j++) {
                        if (statusChoosed.get(j).getStatus_id().equals(status.get(position).getStatus_id())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        for (int j = 0; j < statusChoosed.size(); j++) {
                            if (statusChoosed.get(j).getStatus_id().equals("00")) {
                                statusChoosed.remove(statusChoosed.get(j));
                                break;
                            }
                        }
                        statusChoosed.add(status.get(position));
                    } else {
                        if (statusChoosed.size() == 1) {
                            // the last selected entry stays selected
                        } else {
                            statusChoosed.remove(status.get(position));
                        }
                    }
                    // Every cell is repainted from the list rather than toggling only the tapped
                    // one, so a dropped "00" cell is also unpainted.
                    for (int j = 0; j < grid_report_status_list.getChildCount(); j++) {
                        View view1 = grid_report_status_list.getChildAt(j);
                        if (statusChoosed.contains(view1.getTag())) {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_status_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_status_name)).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                        } else {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_status_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_status_name)).setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        }
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Each status cell takes a quarter of the grid's measured width; for example, 1080px
            // gives 270px per cell.
            params.width = grid_report_status_list.getMeasuredWidth() / 4;
            grid_report_status_list.addView(view, params);
        }
    }

    /**
     * 显示loupan
     *
     * @param loupan
     */
    private void addLoupan(List<CustomersLoupanResponse.LouPanInfoEntity> loupan) {
        // Same build as addStatus, but keyed on lp_id with "0" as the exclusive default, with no
        // name-length sizing and with cells a third of the grid wide.
        grid_report_loupan_list.removeAllViews();
        for (int i = 0; i < loupan.size(); i++) {
            if (StringUtils.isEmpty(loupan.get(i).getLp_name())) {
                continue;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.view_customer_loupan_list, null, false);
            RelativeLayout rl_loupan = view.findViewById(R.id.tv_cutomer_loupan_name_rl);
            TextView tv_loupan = view.findViewById(R.id.tv_cutomer_loupan_name);
            tv_loupan.setText(loupan.get(i).getLp_name());
            tv_loupan.setTag(loupan.get(i).getLp_id());
            view.setTag(loupan.get(i));
            if (!StringUtils.isEmpty(lpId)) {
                // For example, lpId "12,15" preselects entries whose lp_id is "12" or "15". The
                // pieces are compared exactly as split.
                String[] split = lpId.split(",");
                boolean isExist = false;
                for (int j = 0; j < split.length; j++) {
                    if (loupan.get(i).getLp_id().equals(split[j])) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    rl_loupan.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    tv_loupan.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    loupanChoosed.add(loupan.get(i));
                } else {
                    rl_loupan.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                    tv_loupan.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                }
            } else {
                if (loupan.get(i).getLp_id().equals("0")) {
                    rl_loupan.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    tv_loupan.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    loupanChoosed.add(loupan.get(i));
                } else {
                    rl_loupan.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                    tv_loupan.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                }
            }
            int position = i;
            tv_loupan.setOnClickListener(v -> {
                // Same exclusive rule as the status grid, keyed on id "0".
                if (loupan.get(position).getLp_id().equals("0")) {
                    loupanChoosed.clear();
                    loupanChoosed.add(loupan.get(position));
                    for (int j = 0; j < grid_report_loupan_list.getChildCount(); j++) {
                        View view1 = grid_report_loupan_list.getChildAt(j);
                        ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_loupan_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                        ((TextView) view1.findViewById(R.id.tv_cutomer_loupan_name)).setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                    }
                    rl_loupan.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    tv_loupan.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                } else {
                    boolean isExist = false;
                    for (int j = 0; j < loupanChoosed.size(); j++) {
                        if (loupanChoosed.get(j).getLp_id().equals(loupan.get(position).getLp_id())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        for (int j = 0; j < loupanChoosed.size(); j++) {
                            if (loupanChoosed.get(j).getLp_id().equals("0")) {
                                loupanChoosed.remove(loupanChoosed.get(j));
                                break;
                            }
                        }
                        loupanChoosed.add(loupan.get(position));
                    } else {
                        if (loupanChoosed.size() == 1) {
                            // the last selected entry stays selected
                        } else {
                            loupanChoosed.remove(loupan.get(position));
                        }
                    }
                    for (int j = 0; j < grid_report_loupan_list.getChildCount(); j++) {
                        View view1 = grid_report_loupan_list.getChildAt(j);
                        if (loupanChoosed.contains(view1.getTag())) {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_loupan_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_loupan_name)).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                        } else {
                            ((RelativeLayout) view1.findViewById(R.id.tv_cutomer_loupan_name_rl)).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                            ((TextView) view1.findViewById(R.id.tv_cutomer_loupan_name)).setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        }
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // For example, 1080px of measured width gives 360px per property cell.
            params.width = grid_report_loupan_list.getMeasuredWidth() / 3;
            grid_report_loupan_list.addView(view, params);
        }
    }
}
