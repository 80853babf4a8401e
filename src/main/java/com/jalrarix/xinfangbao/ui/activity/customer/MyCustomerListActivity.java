/*
 * Lists the user's customers in pages and lets them search, add a customer or call one.
 * refreshCustomer applies the same paging rules as the picker screen: a bottom pull loads the next
 * page, while a top pull, a RESULT_OK from the add screen or onNewIntent reloads page 1. Tapping a
 * row goes through callPhone, which builds a join point from a static part prepared at class load
 * and passes a closure to PermissionAspect, so dialing in callPhone_aroundBody0 only happens if
 * that closure runs. Back always finishes with RESULT_OK and an empty intent.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.ReportCustomerResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.adapter.CustomerListAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.permission.annotation.NeedPermission;
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied;
import com.lanberen.commonlibrary.permission.aop.PermissionAspect;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyCustomerListActivity extends SingleActivity {

    // 拨打电话方法的连接点静态信息
    private static JoinPoint.StaticPart callPhoneStaticPart;

    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.layout_nav_right)
    LinearLayout layout_nav_right;
    @BindView(R.id.ib_nav_right)
    ImageButton ib_nav_right;

    @BindView(R.id.swipy_customer_simple_list)
    SwipyRefreshLayout swipy_customer_simple_list;
    @BindView(R.id.rv_customer_simple_list)
    RecyclerView rv_customer_simple_list;

    @BindView(R.id.layout_no_customer_simple_list)
    LinearLayout layout_no_customer_simple_list;

    /**
     * Search button created in code and added to layout_nav_right, while ib_nav_right is reused as
     * the add button.
     */
    private ImageView searchImg;

    /**
     * Shared by reference with customerListAdapter and sent to the search screen; created in
     * initParams.
     */
    ArrayList<ReportCustomerResponse> customerListResponsesList;
    @Inject
    RetrofitImpl retrofitImpl;

    private CustomerListAdapter customerListAdapter;

    /**
     * 1-based page number; a bottom pull raises it and an empty or failed later page lowers it
     * again, e.g. 3 back to 2.
     */
    private int page=1;
    private int pageSize=20;

    static {
        // Runs once at class load so callPhoneStaticPart exists before any callPhone call builds a
        // join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes callPhone's execution as a static join point: declaring class, method name,
        // one String parameter and void return.
        Factory factory = new Factory("MyCustomerListActivity.java", MyCustomerListActivity.class);
        callPhoneStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callPhone",
                        "com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity", "java.lang.String", "phone", "",
                        "void"), 245);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_customer_report_customer;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);

        ButterKnife.bind(this);

        // 导航
        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        tv_nav_title.setText("我的客户");

        searchImg = new ImageView(this);
        searchImg.setImageResource(R.mipmap.search_gray);
        // 8dp of padding on each side, converted to pixels, e.g. 24px on a 3.0 density screen.
        searchImg.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchImg.setLayoutParams(layoutParams);
        // The search screen is opened with the rows loaded so far and without a result request, so
        // nothing from it reaches onActivityResult.
        searchImg.setOnClickListener(view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customerList", customerListResponsesList);
            intent.setClass(MyCustomerListActivity.this, CustomerListSearchActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        layout_nav_right.addView(searchImg);

        ib_nav_right.setImageResource(R.mipmap.tianjia);
        // The add screen is started for a result; a RESULT_OK reply reloads page 1 in
        // onActivityResult.
        ib_nav_right.setOnClickListener(view -> {
            startActivityForResult(new Intent(MyCustomerListActivity.this, CustomerAddActivity.class), CommonParams.CUSTOMER_LIST_ADD_CUSTOMER);
        });

        // Must exist before the adapter below is built around it.
        customerListResponsesList = new ArrayList<>();
        swipy_customer_simple_list.setColorSchemeResources(R.color.colorAccent);
        // Bottom pull requests the next page; any other direction restarts at page 1.
        swipy_customer_simple_list.setOnRefreshListener(direction -> {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                page++;
            }
            else {
                page = 1;
            }
            refreshCustomer();
        });
        rv_customer_simple_list.setHasFixedSize(true);
        rv_customer_simple_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customer_simple_list.setItemAnimator(new DefaultItemAnimator());
        // A row tap ignores the id and name and passes only the phone to callPhone, so the
        // permission step comes first.
        customerListAdapter = new CustomerListAdapter(this, customerListResponsesList, (customerId, customerName, customerPhone) -> {
            callPhone(customerPhone);
        });
        swipy_customer_simple_list.setRefreshing(true);
        rv_customer_simple_list.setAdapter(customerListAdapter);
    }

    @Override
    public void loadData() {
        refreshCustomer();
    }

    private void refreshCustomer() {
        // Same rules as the picker screen: page 1 replaces rows, later pages append, an empty page
        // 1 shows the empty layout.
        retrofitImpl.getMyCustomer("getMyCustomer", page+"", pageSize+"")
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<List<ReportCustomerResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        swipy_customer_simple_list.setRefreshing(true);
                    }

                    @Override
                    public void onNext(List<ReportCustomerResponse> list) {
                        if (list.size()>0) {
                            if (page==1) {
                                customerListResponsesList.clear();
                            }
                            customerListResponsesList.addAll(list);
                            swipy_customer_simple_list.setVisibility(View.VISIBLE);
                            layout_no_customer_simple_list.setVisibility(View.GONE);
                            customerListAdapter.notifyDataSetChanged();
                        }
                        else {
                            if (page==1) {
                                swipy_customer_simple_list.setVisibility(View.GONE);
                                layout_no_customer_simple_list.setVisibility(View.VISIBLE);
                            }
                            else {
                                layout_no_customer_simple_list.setVisibility(View.GONE);
                                // The end was reached, so page steps back, e.g. 5 to 4, and the
                                // next bottom pull retries 5.
                                page--;
                                Toast.makeText(MyCustomerListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                        swipy_customer_simple_list.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipy_customer_simple_list.setRefreshing(false);
                        // Only a page above 1 is rolled back, so a failed first load stays on page
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                        if (e instanceof NetworkException) {
                            Toast.makeText(MyCustomerListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(MyCustomerListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the left button is bound here; the add button and search icon got their listeners in
     * initParams.
     */
    @OnClick(R.id.ib_nav_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request code 1013 is forwarded to the caller with customer_name and
        // customer_phone, then the screen closes.
        if (requestCode == 1013 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("customer_name", data.getExtras().getString("customer_name"));
            intent.putExtra("customer_phone", data.getExtras().getString("customer_phone"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else if (requestCode == CommonParams.CUSTOMER_LIST_ADD_CUSTOMER && resultCode == RESULT_OK) {
            page = 1;
            refreshCustomer();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new intent, paging resets and page 1 is fetched
        // again.
        page = 1;
        refreshCustomer();
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with an empty intent every time, so the result code alone doesn't
        // tell the caller what happened.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Holds the actual dialing and is called only from MyCustomerListActivity$AjcClosure1.run.
     */
    static final void callPhone_aroundBody0(MyCustomerListActivity activity, String customerPhone, JoinPoint joinPoint) {
        com.jalrarix.xinfangbao.utils.Utils.callCustomer(activity, customerPhone);
    }

    //拨打电话
    @NeedPermission(
            permissions = {
                    Manifest.permission.CALL_PHONE,
            },
            deniedDesp = "请授予拨打电话权限"
    )
    public void callPhone(String customerPhone) {
        // The join point carries this as both this and target, plus the phone as its one argument;
        // the aspect gets the closure, and the call is placed only if it runs it.
        JoinPoint joinPoint = Factory.makeJP(callPhoneStaticPart, this, this, customerPhone);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        // Order must match the casts in the closure's run: activity, phone, join point.
        Object[] state = {this, customerPhone, joinPoint};
        aspect.aroundRequestPermissionMethod(new MyCustomerListActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Left empty, so a refused CALL_PHONE permission changes nothing on this screen.
     */
    @PermissionDenied(
            permissions = {
                    Manifest.permission.CALL_PHONE,
            }
    )
    public void permissionDenied() {

    }
}
