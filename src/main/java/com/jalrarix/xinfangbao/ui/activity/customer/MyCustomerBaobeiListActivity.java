/*
 * Shows a paged list of the user's customers and hands the one picked back to the screen that
 * opened it. initParams injects retrofitImpl, binds views and wires the swipe layout so a bottom
 * pull advances page and any other pull resets it to 1, each time calling refreshCustomer;
 * loadData issues the first request. Fetched rows go into reportCustomerResponsesList, the same
 * list the adapter holds, and show up after notifyDataSetChanged. A pick made on a row or on the
 * search screen ends this activity with RESULT_OK and the extras cm_id, customer_name and
 * customer_phone.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.ReportCustomerResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.adapter.ReportCustomerAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyCustomerBaobeiListActivity extends SingleActivity {

    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_right)
    ImageButton ib_nav_right;

    @BindView(R.id.swipy_customer_simple_list)
    SwipyRefreshLayout swipy_customer_simple_list;
    @BindView(R.id.rv_customer_simple_list)
    RecyclerView rv_customer_simple_list;

    @BindView(R.id.layout_no_customer_simple_list)
    LinearLayout layout_no_customer_simple_list;

    /**
     * Shared by reference with the adapter and sent whole to the search screen; it is only created
     * in initParams, so it is null until then.
     */
    ArrayList<ReportCustomerResponse> reportCustomerResponsesList;
    /**
     * Set by the Dagger component's inject call at the top of initParams; refreshCustomer depends
     * on it being set.
     */
    @Inject
    RetrofitImpl retrofitImpl;

    private ReportCustomerAdapter reportCustomerAdapter;

    /**
     * 1-based page sent with each request. A bottom pull raises it before the request, and an
     * empty or failed later page lowers it again, e.g. a pull from 2 asks for 3, gets nothing,
     * drops back to 2, so the next pull asks for 3 again.
     */
    private int page=1;
    /**
     * Rows per page, sent as a string alongside page.
     */
    private int pageSize=20;

    /**
     * Taken from the cm_id extra of the launching intent and may be null if that extra is absent;
     * it is given to the adapter and forwarded to the search screen.
     */
    private String cmId;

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

        // Views must be bound before any of the nav or list fields below are touched.
        ButterKnife.bind(this);

        // 导航
        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        tv_nav_title.setText("我的客户");

        ib_nav_right.setVisibility(View.VISIBLE);
        ib_nav_right.setClickable(true);
        ib_nav_right.setImageResource(R.mipmap.search_gray);

        // Created before the adapter is built, because the adapter receives this exact list.
        reportCustomerResponsesList = new ArrayList<>();
        if (getIntent() != null) {
            cmId = getIntent().getStringExtra("cm_id");
        }
        swipy_customer_simple_list.setColorSchemeResources(R.color.colorAccent);
        // Bottom pull means next page, anything else restarts at page 1, e.g. on page 2 a bottom
        // pull requests 3 while a top pull requests 1 and later replaces every row.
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
        // Picking a row returns that customer's id, name and phone to the caller and closes this
        // screen.
        reportCustomerAdapter = new ReportCustomerAdapter(this, reportCustomerResponsesList, cmId, new ReportCustomerAdapter.OnSelectBoxListener() {
            @Override
            public void add(String customerId, String customerName, String customerPhone) {
                Intent intent = new Intent();
                intent.putExtra("cm_id", customerId);
                intent.putExtra("customer_name", customerName);
                intent.putExtra("customer_phone", customerPhone);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Spinner starts at once so the first load from loadData shows progress.
        swipy_customer_simple_list.setRefreshing(true);
        rv_customer_simple_list.setAdapter(reportCustomerAdapter);
    }

    @Override
    public void loadData() {
        refreshCustomer();
    }

    /**
     * Requests the current page and, in the observer, merges the rows into the shared list and
     * switches between the list and the empty-state layout.
     */
    private void refreshCustomer() {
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
                        // Page 1 clears old rows first so a top pull replaces the list; later
                        // pages append to it.
                        if (list.size()>0) {
                            if (page==1) {
                                reportCustomerResponsesList.clear();
                            }
                            reportCustomerResponsesList.addAll(list);
                            swipy_customer_simple_list.setVisibility(View.VISIBLE);
                            layout_no_customer_simple_list.setVisibility(View.GONE);
                            reportCustomerAdapter.notifyDataSetChanged();
                        }
                        else {
                            // An empty page 1 means no customers, so the empty layout replaces the
                            // list; an empty later page means the end was reached, so page steps
                            // back, e.g. 4 to 3, and a no-more-data toast appears.
                            if (page==1) {
                                swipy_customer_simple_list.setVisibility(View.GONE);
                                layout_no_customer_simple_list.setVisibility(View.VISIBLE);
                            }
                            else {
                                layout_no_customer_simple_list.setVisibility(View.GONE);
                                page--;
                                Toast.makeText(MyCustomerBaobeiListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The spinner stops on both branches.
                        swipy_customer_simple_list.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipy_customer_simple_list.setRefreshing(false);
                        // Undoes a bottom pull's increment so the failed page can be requested
                        // again; page 1 is left as is.
                        if (page > 1) {
                            page--;
                        }
                        // A NetworkException shows its own message; any other error gets a generic
                        // network-error toast.
                        if (e instanceof NetworkException) {
                            Toast.makeText(MyCustomerBaobeiListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(MyCustomerBaobeiListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Back closes the screen without setting a result; search opens ReportCustomerSearchActivity
     * with the rows loaded so far plus cmId, and its reply arrives in onActivityResult.
     */
    @OnClick({R.id.ib_nav_left, R.id.ib_nav_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.ib_nav_right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("customerList", reportCustomerResponsesList);
                bundle.putString("cm_id", cmId);
                intent.setClass(this, ReportCustomerSearchActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, CommonParams.QUCIK_BAOBEI_SEARCH_CUSTOMER);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the search screen's pick to this screen's caller with the same three extras, then
        // finishes, so both ways of choosing give the caller the same result.
        if (requestCode==CommonParams.QUCIK_BAOBEI_SEARCH_CUSTOMER&&resultCode==Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("cm_id", data.getExtras().getString("cm_id"));
            intent.putExtra("customer_name", data.getExtras().getString("customer_name"));
            intent.putExtra("customer_phone", data.getExtras().getString("customer_phone"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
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
