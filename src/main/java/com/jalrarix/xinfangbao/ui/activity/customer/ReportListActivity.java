/*
 * Loads a paged list of customer records through CustomerListViewModel and shows them in a
 * RecyclerView with pull-to-refresh at both ends. The fields page, status and hId form the query
 * that every list request sends; filter results, event delivery and returning screens reset page
 * to 1 and reload. Filters come from the launching intent or from CustomerScreenActivity, and
 * doFilter turns the chosen status and property lists into comma-separated id strings plus a label
 * in the selected-filter bar. Per-row actions go through the adapter callbacks, sometimes after a
 * confirmation dialog. A successful action posts a ReportBean, which loops back into
 * onEventMainThread to refresh the list.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.BaobeiResultResponse;
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse;
import com.jalrarix.xinfangbao.bean.ReportBean;
import com.jalrarix.xinfangbao.bean.ReportCustomersResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.adapter.CustomerAdapter;
import com.jalrarix.xinfangbao.utils.BaseObserver2;
import com.jalrarix.xinfangbao.viewmodel.CustomerListViewModel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.network.other.Resource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportListActivity extends SingleActivity {

    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.ib_nav_right)
    ImageButton ib_nav_right;
    @BindView(R.id.layout_nav_right)
    LinearLayout layout_nav_right;
    @BindView(R.id.swipy_customerlist)
    SwipyRefreshLayout swipy_customerlist;
    @BindView(R.id.rv_customerlist)
    RecyclerView rv_customerlist;
    @BindView(R.id.layout_empty_nodata)
    LinearLayout layout_empty_nodata;
    @BindView(R.id.tv_empty_nodata)
    TextView tv_empty_nodata;

    @BindView(R.id.screen_customer_ll)
    RelativeLayout screen_customer_ll;
    @BindView(R.id.screen_customer_tx)
    TextView screen_customer_tx;
    @BindView(R.id.cancle_screen_customer_tx)
    TextView cancle_screen_customer_tx;

    /**
     * Filled by the component injection at the start of initParams.
     */
    @Inject
    RetrofitImpl retrofitImpl;

    private CustomerListViewModel vm;

    private CustomerAdapter myListAdapter;
    /**
     * 1-based page number sent with every list request. A bottom swipe increments it; a top swipe,
     * a filter change or an event resets it to 1; a failed later page steps it back by one.
     */
    private int page = 1;
    /**
     * Comma-separated status ids sent as the status argument of getBaoBeiList; empty when no
     * status has been chosen.
     */
    private String status = "";
    /**
     * Comma-separated lp_id values of the chosen properties, sent as the first filter argument of
     * getBaoBeiList.
     */
    private String hId = "";

    /**
     * Backing list handed to the adapter. The list observer clears and refills it in place, so the
     * adapter always works on this same instance.
     */
    ArrayList<ReportCustomersResponse> reportCustomersResponseList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        ButterKnife.bind(this);

        reportCustomersResponseList = new ArrayList<>();
        tv_empty_nodata.setText("暂无报备信息");

        // The selected-filter bar stays hidden until doFilter or the status extra gives it a
        // label.
        screen_customer_ll.setVisibility(View.GONE);

        tv_nav_title.setText("报备列表");
        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);

        // The search icon is built in code and added to the right-hand nav container next to the
        // filter button; tapping it opens CustomerSearchActivity.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.search_gray);
        imageView.setPadding(SizeUtils.dp2px(8), 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(v -> {
            startActivity(new Intent(ReportListActivity.this, CustomerSearchActivity.class));
        });
        layout_nav_right.addView(imageView);

        ib_nav_right.setImageResource(R.mipmap.screening_gary);
        // Passes the current status and hId strings to the filter screen. Its result comes back in
        // onActivityResult under CUSTOMER_REPORT_SCREEN_CODE.
        ib_nav_right.setOnClickListener(v -> {
            Intent intent = new Intent(ReportListActivity.this, CustomerScreenActivity.class);
            intent.putExtra("status", status);
            intent.putExtra("lp_id", hId);
            startActivityForResult(intent, CommonParams.CUSTOMER_REPORT_SCREEN_CODE);
        });

        vm = ViewModelProviders.of(this).get(CustomerListViewModel.class);
        // 项目操作状态
        vm.getBaobeiResultResonse().observe(this, new BaseObserver2<BaobeiResultResponse>(this) {
            @Override
            public void onSucess(Resource<BaobeiResultResponse> response) {
                // A successful operation posts a ReportBean, which onEventMainThread receives in
                // order to reload page 1.
                EventBus.getDefault().post(new ReportBean());
            }

            @Override
            public void onError(Resource<BaobeiResultResponse> error) {

            }
        });
        // 项目列表
        vm.getBaobeiListResonse().observe(this, new BaseObserver2<List<ReportCustomersResponse>>() {
            @Override
            public void onError(Resource<List<ReportCustomersResponse>> error) {
                // 第一页遇到问题情况下，显示暂无数据情况
                if (page == 1) {
                    layout_empty_nodata.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                swipy_customerlist.setRefreshing(false);
            }

            @Override
            public void onSucess(Resource<List<ReportCustomersResponse>> resource) {
                // Page 1 replaces the rows and later pages append to them. For example, page 1
                // with 10 rows and then page 2 with 5 rows leaves 15 rows.
                if (page == 1) {
                    reportCustomersResponseList.clear();
                }
                List<ReportCustomersResponse> data = resource.getData();
                reportCustomersResponseList.addAll(data);
                myListAdapter.notifyDataSetChanged();
                // The empty view shows only when the list ends up empty on page 1. An empty later
                // page keeps the rows already shown.
                if (reportCustomersResponseList.size() > 0) {
                    layout_empty_nodata.setVisibility(View.GONE);
                } else {
                    if (page == 1) {
                        layout_empty_nodata.setVisibility(View.VISIBLE);
                    } else {
                        layout_empty_nodata.setVisibility(View.GONE);
                    }
                }
                swipy_customerlist.setRefreshing(false);
            }
        });
        swipy_customerlist.setColorSchemeResources(R.color.colorAccent);
        // Pulling from the bottom requests the next page and pulling from the top restarts at page
        // 1. Both use the current hId and status filters.
        swipy_customerlist.setOnRefreshListener(direction -> {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                page++;
            } else {
                page = 1;
            }
            vm.getBaoBeiList("getBaoBeiList", hId, status, "", "" + page);
        });

        rv_customerlist.setHasFixedSize(true);
        rv_customerlist.setLayoutManager(new LinearLayoutManager(this));
        rv_customerlist.setItemAnimator(new DefaultItemAnimator());
        myListAdapter = new CustomerAdapter(reportCustomersResponseList, new CustomerAdapter.IOperate() {
            @Override
            public void operate(ReportCustomersResponse response, int position, int childPosition) {
                // The entry at position in the row's customer list must carry both an action
                // method and a cp_id; otherwise the tap does nothing.
                if (response.getCustomer().get(position).getProject_action_method() != null &&
                        response.getCustomer().get(position).getCp_id() != null) {
                    ChoiceDialog.OnDialogPos onDialogPos = new ChoiceDialog.OnDialogPos() {
                        @Override
                        public void onPos() {
                            vm.customerOperate(response.getCustomer().get(position).getProject_action_method(),
                                    response.getCustomer().get(position).getCp_id(), "", response.getCm_id(), childPosition);
                        }
                    };
                    // Actions whose text contains one of three keywords first ask for confirmation
                    // and call customerOperate only on the positive button. Any other action runs
                    // at once.
                    if (response.getCustomer().get(position).getProject_action().contains("带看")) {
                        ChoiceDialog choiceDialog = ChoiceDialog.getInstanceByChoice(getResources().getString(R.string.customer_daikan), "确定", "取消");
                        choiceDialog.setOnDialogPosListener(onDialogPos);
                        choiceDialog.show(ReportListActivity.this);
                    } else if (response.getCustomer().get(position).getProject_action().contains("结佣")) {
                        ChoiceDialog choiceDialog = ChoiceDialog.getInstanceByChoice("是否确定发起结佣申请", "确认", "取消");
                        choiceDialog.setOnDialogPosListener(onDialogPos);
                        choiceDialog.show(ReportListActivity.this);
                    } else if (response.getCustomer().get(position).getProject_action().contains("审核")) {
                        ChoiceDialog choiceDialog = ChoiceDialog.getInstanceByChoice("是否发起申请签约审核", "确认", "取消");
                        choiceDialog.setOnDialogPosListener(onDialogPos);
                        choiceDialog.show(ReportListActivity.this);
                    } else {
                        vm.customerOperate(response.getCustomer().get(position).getProject_action_method(),
                                response.getCustomer().get(position).getCp_id(), "", response.getCm_id(), childPosition);
                    }
                }
            }

            @Override
            public void customerDetail(String cm_id) {
                Intent intent = new Intent(ReportListActivity.this, CustomerDetailActivity.class);
                intent.putExtra("cm_id", cm_id);
                // A result under CUSTOMER_DETAIL reloads page 1 in onActivityResult.
                startActivityForResult(intent, CommonParams.CUSTOMER_DETAIL);
            }

            @Override
            public void baobeiDetail(String cp_id) {
                Intent intent = new Intent(ReportListActivity.this, CustomerBaobeiDetailActivity.class);
                intent.putExtra("cp_id", cp_id);
                // Request code 1015 is shared by the report detail and the property picker, and
                // onActivityResult reloads page 1 for either one.
                startActivityForResult(intent, 1015);
            }

            @Override
            public void choiceLoupan(String cm_id) {
                Intent intent = new Intent(ReportListActivity.this, ReportLoupanListActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("cm_id", cm_id);
                startActivityForResult(intent, 1015);
            }
        });
        rv_customerlist.setAdapter(myListAdapter);

        // The spinner is shown up front, and the list observer stops it on success or on error.
        swipy_customerlist.setRefreshing(true);

        // Filter lists in the launching intent are applied first. A non-empty status extra then
        // overrides the status ids and sets the bar label from the statusString extra.
        doFilter(getIntent());

        if (!StringUtils.isEmpty(getIntent().getStringExtra("status"))) {
            status = getIntent().getStringExtra("status");
            screen_customer_ll.setVisibility(View.VISIBLE);
            screen_customer_tx.setText("已选：" + getIntent().getStringExtra("statusString"));
        }
    }

    @OnClick({R.id.ib_nav_left, R.id.cancle_screen_customer_tx})
    public void onClick(View view) {
        // Returns RESULT_OK with an empty intent before closing, the same as onBackPressed.
        if (view.getId() == R.id.ib_nav_left) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (view.getId() == R.id.cancle_screen_customer_tx) {
            // Clearing the filter drops both the status ids and the property ids, then reloads
            // from page 1.
            screen_customer_ll.setVisibility(View.GONE);
            status = "";
            hId = "";
            page = 1;
            vm.getBaoBeiList("getBaoBeiList", hId, status, "", "" + page);
        }
    }

    @Override
    public int initViews() {
        return R.layout.activity_report_list;
    }

    @Override
    public void loadData() {
        // Requests the current page with the current filters. Callers set page to 1 first when
        // they want a fresh list.
        vm.getBaoBeiList("getBaoBeiList", hId, status, "", "" + page);
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK with an empty intent, the same as the nav-left button.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. A filter-screen result reapplies the filters before
        // reloading page 1, while detail and 1015 results only reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonParams.CUSTOMER_REPORT_SCREEN_CODE) {
                doFilter(data);
                page = 1;
                loadData();
            } else if (requestCode == 1015
                    || requestCode == CommonParams.CUSTOMER_DETAIL) {
                page = 1;
                loadData();
            }
        }
    }

    /**
     * Builds status, hId and the bar label from the statusChoosed and loupanChoosed list extras. A
     * missing extra leaves the matching field unchanged.
     */
    private void doFilter(Intent data) {
        ArrayList<CustomersLoupanResponse.BaoBeiStatusEntity> statusChoosed = null;
        if (data.getSerializableExtra("statusChoosed") != null) {
            statusChoosed = (ArrayList<CustomersLoupanResponse.BaoBeiStatusEntity>) data.getSerializableExtra("statusChoosed");
        }
        ArrayList<CustomersLoupanResponse.LouPanInfoEntity> loupanChoosed = null;
        if (data.getSerializableExtra("loupanChoosed") != null) {
            loupanChoosed = (ArrayList<CustomersLoupanResponse.LouPanInfoEntity>) data.getSerializableExtra("loupanChoosed");
        }
        String statusName = "";
        if (statusChoosed != null) {
            StringBuilder status_temp = new StringBuilder();
            // Joins the status ids with commas and no trailing comma; for example, ids 3 and 5
            // give "3,5".
            for (int i = 0; i < statusChoosed.size(); i++) {
                if (i == (statusChoosed.size() - 1)) {
                    status_temp.append(statusChoosed.get(i).getStatus_id());
                } else {
                    status_temp.append(statusChoosed.get(i).getStatus_id());
                    status_temp.append(",");
                }
            }
            status = status_temp.toString();

            StringBuilder statStringBuilder = new StringBuilder();
            for (int i = 0; i < statusChoosed.size(); i++) {
                statStringBuilder.append(statusChoosed.get(i).getStatus_name());
                statStringBuilder.append("/");
            }
            // Each name is followed by a slash and the last slash is cut, so names A and B give
            // "A/B". A comma is appended to separate the property part, unless the joined label is
            // exactly 全部, in which case the status part of the label becomes empty while the ids
            // stay in status.
            statusName = statStringBuilder.toString().substring(0, statStringBuilder.toString().length() - 1);
            if (!statusName.equals("全部")) {
                statusName += ",";
            } else {
                statusName = "";
            }
        }

        if (loupanChoosed != null) {
            StringBuilder hid_temp = new StringBuilder();
            for (int i = 0; i < loupanChoosed.size(); i++) {
                if (i == (loupanChoosed.size() - 1)) {
                    hid_temp.append(loupanChoosed.get(i).getLp_id());
                } else {
                    hid_temp.append(loupanChoosed.get(i).getLp_id());
                    hid_temp.append(",");
                }
            }
            // Property ids are joined in the same comma form as the status ids.
            hId = hid_temp.toString();

            StringBuilder loupanStringBuilder = new StringBuilder();
            for (int i = 0; i < loupanChoosed.size(); i++) {
                loupanStringBuilder.append(loupanChoosed.get(i).getLp_name());
                loupanStringBuilder.append("/");
            }
            String loupanName = loupanStringBuilder.toString().substring(0, loupanStringBuilder.toString().length() - 1);
            // A property label of exactly 全部 adds nothing. Otherwise it follows the status part,
            // so "A/B," plus "X" gives "A/B,X".
            if (!loupanName.equals("全部")) {
                statusName += loupanName;
            }
        }

        // The bar shows whenever any label text remains. The trailing comma of a status-only label
        // is trimmed afterwards, so "A/B," is shown as "A/B".
        if (statusName.isEmpty()) {
            screen_customer_ll.setVisibility(View.GONE);
        } else {
            screen_customer_ll.setVisibility(View.VISIBLE);
        }
        if (statusName.endsWith(",")) {
            statusName = statusName.substring(0, statusName.length() - 1);
        }
        // A label of exactly two slashes hides the bar again.
        if (statusName.equals("//")) {
            screen_customer_ll.setVisibility(View.GONE);
        }
        screen_customer_tx.setText("已选：" + statusName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportBean event) {
        // Any ReportBean, including the one posted after a successful operation, reloads from page
        // 1 with the current filters.
        page = 1;
        vm.getBaoBeiList("getBaoBeiList", hId, status, "", "" + page);
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }
}
