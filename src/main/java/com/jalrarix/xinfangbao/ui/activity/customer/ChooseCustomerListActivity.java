/*
 * Loads the customers that can be reported to one building, page by page, from getChooseCustomer
 * into a RecyclerView. Ticks are tracked by customer id in chosenIds rather than on the row
 * objects, so reloading a page keeps them. Ticks come from the adapter callback and from the
 * search screen, and both go through choose, which updates the rows, the adapter's count and the
 * report button. report sends the ids as one comma-separated string. On success it posts a
 * ReportBean event and finishes with RESULT_OK. A customer added through CustomerAddActivity
 * either ends this screen or triggers a reload from page 1.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.ChooseCustomerResponse;
import com.jalrarix.xinfangbao.bean.ReportBean;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver;
import com.jalrarix.xinfangbao.ui.adapter.ChooseCustomerAdapter;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reports customers to one building (extra "lp_id"): the agent ticks customers from the paged list
 * (or finds them through ChooseCustomerSearchActivity) and reports them together; "添加客户" adds a
 * new customer and reports it at once (extra "report_type" 2 takes only the first three and last
 * four digits of the phone). Ends with RESULT_OK once customers are reported.
 */
public class ChooseCustomerListActivity extends SingleActivity {

    /**
     * Request codes that tell the add-customer result apart from the search result in
     * onActivityResult.
     */
    private static final int REQUEST_ADD = 1016;
    private static final int REQUEST_SEARCH = 1019;

    @Inject
    RetrofitImpl retrofitImpl;

    /**
     * Rows currently shown, in server order; page 1 replaces them and later pages append to them.
     * The adapter and the search screen both read this list.
     */
    private final ArrayList<ChooseCustomerResponse> customers = new ArrayList<>();
    /**
     * Ticked customer ids, without repeats, in the order they were last ticked. This list, not the
     * rows, is the source of truth for what gets reported.
     */
    private final ArrayList<String> chosenIds = new ArrayList<>();
    private ChooseCustomerAdapter adapter;
    private SwipyRefreshLayout swipyList;
    private LinearLayout layoutNoList;
    private RelativeLayout okLayout;
    private TextView okText;
    private String lpId;
    /**
     * One-based page of the last request; bumped before a load and stepped back when that load
     * fails or comes back empty.
     */
    private int page = 1;
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_customer_report_house;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        // Every list and report request sends this id; if the extra is absent it is null and is
        // passed on as is.
        lpId = getIntent().getStringExtra("lp_id");

        ImageButton navLeft = findViewById(R.id.ib_nav_left);
        navLeft.setVisibility(View.VISIBLE);
        navLeft.setImageResource(R.mipmap.ic_black_left_arrow);
        navLeft.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_nav_title)).setText("选择客户");
        ImageButton navRight = findViewById(R.id.ib_nav_right);
        navRight.setVisibility(View.VISIBLE);
        navRight.setImageResource(R.mipmap.search_gray);
        navRight.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChooseCustomerSearchActivity.class);
            // The loaded rows and the tick count go to the search screen; a tick made there comes
            // back as cm_id and is_add in onActivityResult, not through this list.
            intent.putExtra("chooseCustomerResponsesList", customers);
            intent.putExtra("choosed_size", chosenIds.size());
            startActivityForResult(intent, REQUEST_SEARCH);
        });
        TextView navRightText = findViewById(R.id.tv_nav_right);
        navRightText.setVisibility(View.VISIBLE);
        navRightText.setText("添加客户");
        navRightText.setOnClickListener(v -> {
            Intent intent = new Intent(this, CustomerAddActivity.class);
            intent.putExtra("lp_id", lpId);
            // Forwards the caller's report type unchanged, or -1 when the caller set none.
            intent.putExtra("report_type", getIntent().getIntExtra("report_type", -1));
            startActivityForResult(intent, REQUEST_ADD);
        });

        okLayout = findViewById(R.id.ok_select_report_loupan_rl);
        okText = findViewById(R.id.ok_select_report_loupan_tx);
        okLayout.setOnClickListener(v -> report());
        // Must follow setOnClickListener, because that call makes the view clickable again; with
        // no ticks this turns clicking back off and greys the button.
        refreshOk();

        layoutNoList = findViewById(R.id.layout_no_report_loupan_list);
        swipyList = findViewById(R.id.swipy_loupanlist);
        swipyList.setColorSchemeResources(R.color.colorAccent);
        swipyList.setOnRefreshListener(direction -> {
            // Pulling from the bottom asks for the next page, and any other direction starts again
            // at page 1; for example, on page 2 a bottom pull loads page 3.
            page = direction == SwipyRefreshLayoutDirection.BOTTOM ? page + 1 : 1;
            refreshCustomer();
        });
        RecyclerView list = findViewById(R.id.rv_reportloupan_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports each tick or untick through choose with the customer id and whether
        // it was added.
        adapter = new ChooseCustomerAdapter(this, customers, 0, this::choose);
        list.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        refreshCustomer();
    }

    /**
     * Page 1 replaces the rows, later pages append; ticks survive a reload.
     */
    private void refreshCustomer() {
        swipyList.setRefreshing(true);
        retrofitImpl.getChooseCustomer("getChooseCustomer", lpId, page + "", pageSize + "")
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new BaseObserver<List<ChooseCustomerResponse>>() {
                    @Override
                    public void onNext(List<ChooseCustomerResponse> list) {
                        swipyList.setRefreshing(false);
                        // An empty later page means the end was reached, so page goes back to the
                        // last page that had rows and the next bottom pull asks for the same page
                        // again. An empty page 1 just clears the list without a toast.
                        if (page == 1) {
                            customers.clear();
                        } else if (list.isEmpty()) {
                            page--;
                            Toast.makeText(ChooseCustomerListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                        for (ChooseCustomerResponse customer : list) {
                            // Re-applies ticks from chosenIds, so a customer ticked before a
                            // reload shows as ticked again.
                            customer.setChoosed(chosenIds.contains(customer.getCm_id()));
                            customers.add(customer);
                        }
                        layoutNoList.setVisibility(customers.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipyList.setRefreshing(false);
                        // Steps back a failed later page so the next bottom pull retries it; for
                        // example, a failed page 3 leaves page at 2, and the next pull requests 3
                        // again.
                        if (page > 1) page--;
                    }
                });
    }

    private void choose(String cmId, boolean isAdd) {
        // Removing first keeps chosenIds free of repeats even if the same id is ticked twice, and
        // an untick leaves the id out.
        chosenIds.remove(cmId);
        if (isAdd) {
            chosenIds.add(cmId);
        }
        // Every loaded row with this id is updated, not only the first one.
        for (ChooseCustomerResponse customer : customers) {
            if (customer.getCm_id().equals(cmId)) {
                customer.setChoosed(isAdd);
            }
        }
        // The adapter is told the new count as well as the changed rows.
        adapter.setSelectedNum(chosenIds.size());
        adapter.notifyDataSetChanged();
        refreshOk();
    }

    private void refreshOk() {
        boolean any = !chosenIds.isEmpty();
        okText.setText(any ? "立即报备(" + chosenIds.size() + ")" : "立即报备");
        okLayout.setClickable(any);
        okLayout.setBackgroundResource(any ? R.color.colorAccent : R.color.bule_7fceff);
    }

    private void report() {
        // Guards against the button being clickable with nothing ticked; the server is never
        // called with an empty id list.
        if (chosenIds.isEmpty()) return;
        // Ids are sent as one comma-separated string; for example, ids 12 and 7 become "12,7".
        retrofitImpl.reportFromHouse("reportFromHouse", lpId, TextUtils.join(",", chosenIds))
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new BaseObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        // The listener is set before closeWithText so that closing the loading
                        // dialog is what posts the event, sets the result and finishes. mLoading
                        // is cleared inside it because the dialog is done.
                        mLoading.setDialogDismissListener(() -> {
                            mLoading = null;
                            EventBus.getDefault().post(new ReportBean());
                            setResult(RESULT_OK);
                            finish();
                        });
                        mLoading.closeWithText(response.getMessage());
                    }

                    // Left empty so completion does nothing beyond what onNext already handled.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_SEARCH) {
            choose(data.getStringExtra("cm_id"), data.getBooleanExtra("is_add", false));
        } else if (requestCode == REQUEST_ADD) {
            // "add_and_baobei" means the new customer was already reported, so this screen ends
            // with RESULT_OK too. Otherwise the list reloads from page 1 so that the new customer
            // appears.
            if ("add_and_baobei".equals(data.getStringExtra("from"))) {
                setResult(RESULT_OK);
                finish();
            } else {
                page = 1;
                refreshCustomer();
            }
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
