/*
 * Shows one customer, identified by the cm_id extra, along with that customer's list of entries.
 * initParams injects retrofitImpl, binds the views, sets up the nav bar with an edit action and
 * connects a CustomerDetailAdapter to the customerEntities list. loadData fetches
 * getNewCustomerDetail, stores the response and calls refreshView, which fills the header and
 * replaces the list contents. The edit action opens CustomerAddActivity for a result, and an OK
 * result reloads. Both the back press and the nav back button return RESULT_OK.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.CustomerDetailResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.adapter.CustomerDetailAdapter;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.permission.annotation.NeedPermission;
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class CustomerDetailActivity extends SingleActivity {
    @BindView(R.id.activity_customer_detail_main)
    LinearLayout activity_customer_detail_main;

    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.view_nav_line)
    View view_nav_line;
    @BindView(R.id.tv_nav_right)
    TextView tv_nav_right;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.rv_customer_detail_list)
    RecyclerView rv_customer_detail_list;

    @BindView(R.id.customer_detail_name)
    TextView customer_detail_name;
    @BindView(R.id.customer_detail_portrait_img)
    SimpleDraweeView customer_detail_portrait_img;
    @BindView(R.id.customer_detail_phone)
    TextView customer_detail_phone;
    @BindView(R.id.customer_detail_call_img)
    ImageView customer_detail_call_img;
    @BindView(R.id.customer_detail_intention)
    TextView customer_detail_intention;

    @BindView(R.id.customer_detail_report_dynamic_ll)
    LinearLayout customer_detail_report_dynamic_ll;
    @BindView(R.id.layout_no_customer_detail)
    LinearLayout layout_no_customer_detail;

    @Inject
    RetrofitImpl retrofitImpl;

    /**
     * Set in onSubscribe and cleared by its dismiss listener; each loadData call creates a new
     * one.
     */
    NetworkLoadingDialog loadingDialog;

    /**
     * Taken from the "cm_id" extra and used only for the detail request; edits use the cm_id from
     * the loaded response instead.
     */
    private String cmId;
    private CustomerDetailAdapter customerDetailAdapter;
    /**
     * Stays null until a load succeeds. The edit action and refreshView both depend on it.
     */
    private CustomerDetailResponse customerDetailResponse;
    /**
     * The adapter holds this same list instance, so refreshView changes it in place (clear then
     * addAll) instead of replacing it.
     */
    private ArrayList<CustomerDetailResponse.CustomerEntity> customerEntities;

    @Override
    public int initViews() {
        return R.layout.activity_customer_detail;
    }

    @Override
    public int setStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 1;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);

        ButterKnife.bind(this);
        // Needed because setStatusBarTranslucent returns 1 and the status bar is transparent, so
        // the main layout is adjusted for the bar.
        BarUtils.adjustStatusBar(this, activity_customer_detail_main, Color.WHITE);

        if (getIntent() != null) {
            cmId = getIntent().getStringExtra("cm_id");
        }

        tv_nav_title.setVisibility(View.GONE);
        view_nav_line.setVisibility(View.GONE);

        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_white_left_arrow);

        tv_nav_right.setVisibility(View.VISIBLE);
        tv_nav_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_nav_right.setText("编辑");
        // The listener reads the loaded response when clicked, so it opens the editor with the
        // server's cm_id.
        tv_nav_right.setOnClickListener(v -> {
            // 详情尚未加载成功时无法编辑
            if (customerDetailResponse == null) {
                return;
            }
            Intent contactsAddIntent = new Intent(this, CustomerAddActivity.class);
            contactsAddIntent.putExtra("cm_id", customerDetailResponse.getCm_id());
            // This request code is the one onActivityResult checks before reloading.
            startActivityForResult(contactsAddIntent, CommonParams.CUSTOMER_DETAIL_ADD_CUSTOMER);
        });

        customerEntities = new ArrayList<>();

        rv_customer_detail_list.setHasFixedSize(true);
        rv_customer_detail_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customer_detail_list.setItemAnimator(new DefaultItemAnimator());
        customerDetailAdapter = new CustomerDetailAdapter(this, customerEntities);
        rv_customer_detail_list.setAdapter(customerDetailAdapter);
    }

    @Override
    public void loadData() {
        // Runs for the first load and again from onActivityResult after an edit returns OK; every
        // run shows a fresh loading dialog.
        retrofitImpl.getNewCustomerDetail("getNewCustomerDetail", cmId)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<CustomerDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(CustomerDetailActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(CustomerDetailResponse response) {
                        if (response != null) {
                            customerDetailResponse = response;

                            refreshView();

                            // The dialog is closed only after refreshView, so the content is
                            // already filled in when it disappears.
                            loadingDialog.close();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkException) {
                            loadingDialog.closeWithText(e.getMessage());
                        } else
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Assumes customerDetailResponse has been set, which loadData does just before calling this.
     */
    private void refreshView() {
        // The photo is loaded at 100dp by 100dp only when a URL is present; otherwise the view
        // keeps whatever it showed before.
        if (!StringUtils.isEmpty(customerDetailResponse.getCm_photo_url())) {
            com.lanberen.imagelibrary.commonutils.Utils.loadFresco(customerDetailResponse.getCm_photo_url(),
                    SizeUtils.dp2px(100),
                    SizeUtils.dp2px(100),
                    customer_detail_portrait_img);
        }

        customer_detail_name.setText(customerDetailResponse.getCm_name());
        customer_detail_phone.setText(customerDetailResponse.getCm_phone());

        // An empty or null purpose shows fallback text instead of a blank field.
        if (!StringUtils.isEmpty(customerDetailResponse.getCustomerPurpose())) {
            customer_detail_intention.setText(customerDetailResponse.getCustomerPurpose());
        } else {
            customer_detail_intention.setText("暂未设置");
        }

        // 号码含有"*"（已隐藏）时不显示拨号按钮
        if (customerDetailResponse.getCm_phone().indexOf("*") != -1) {
            customer_detail_call_img.setVisibility(View.GONE);
        } else {
            customer_detail_call_img.setVisibility(View.VISIBLE);
        }
        // The lambda reads the field when tapped, so after a reload it dials the newest number.
        customer_detail_call_img.setOnClickListener(view -> callPhone(customerDetailResponse.getCm_phone()));

        // Cleared first so a reload replaces the entries instead of adding to them. With 3 entries
        // the list is shown with 3 rows; with 0 entries the empty-state layout is shown instead.
        customerEntities.clear();

        if (customerDetailResponse.getCustomer().size() > 0) {
            layout_no_customer_detail.setVisibility(View.GONE);
            customer_detail_report_dynamic_ll.setVisibility(View.VISIBLE);

            customerEntities.addAll(customerDetailResponse.getCustomer());

            customerDetailAdapter.notifyDataSetChanged();
        } else {
            layout_no_customer_detail.setVisibility(View.VISIBLE);
            customer_detail_report_dynamic_ll.setVisibility(View.GONE);
        }
    }

    private GenericDraweeHierarchy setNormalHierarchy(int res) {
        GenericDraweeHierarchy mGDHierarchy = customer_detail_portrait_img.getHierarchy();
        mGDHierarchy.setPlaceholderImage(res, ScalingUtils.ScaleType.CENTER_CROP);
        mGDHierarchy.setFailureImage(res, ScalingUtils.ScaleType.CENTER_CROP);
        return mGDHierarchy;
    }

    @OnClick({R.id.ib_nav_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_nav_left:
                KeyboardUtils.hideSoftInput(v);
                onBackPressed();
                break;
        }
    }

    /**
     * Reports OK on every exit through back, so the calling screen can refresh after this one
     * closes.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result coming back from the edit request reloads; any other result leaves the
        // current data in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonParams.CUSTOMER_DETAIL_ADD_CUSTOMER) {// 从编辑页面返回
                loadData();
            }
        }
    }

    /**
     * The annotation names CALL_PHONE and a denial description. The actual call is passed to
     * Utils.callCustomer with the number as loaded.
     */
    @NeedPermission(deniedDesp = "请授予拨打电话权限", permissions = {
            Manifest.permission.CALL_PHONE})
    public void callPhone(String phone) {
        com.jalrarix.xinfangbao.utils.Utils.callCustomer(this, phone);
    }

    /**
     * The handler has an empty body, so a refused permission leads to no further action on this
     * screen.
     */
    @PermissionDenied(permissions = {
            Manifest.permission.CALL_PHONE})
    public void permissionDenied() {
    }
}
