/*
 * Runs a customer report search screen. A submitted keyword is saved to a history of up to ten
 * entries kept in ACache. Then one page of results is requested from CustomerListViewModel, whose
 * observer fills customersSearchList for CustomerAdapter. An empty search box brings back the
 * history panel, and tapping a history entry reruns that search. The page field is shared by the
 * swipe listener, request and the list observer: bottom pulls load the next page, and other pulls
 * reload page one. Adapter item actions open other screens or call the view model, some only after
 * a confirmation dialog.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.BaobeiResultResponse;
import com.jalrarix.xinfangbao.bean.ReportBean;
import com.jalrarix.xinfangbao.bean.ReportCustomersResponse;
import com.jalrarix.xinfangbao.bean.SearchResultModel;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.adapter.CustomerAdapter;
import com.jalrarix.xinfangbao.ui.adapter.CustomerSearchAdapter;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.BaseObserver2;
import com.jalrarix.xinfangbao.viewmodel.CustomerListViewModel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.network.other.Resource;
import com.lanberen.commonlibrary.views.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerSearchActivity extends SingleActivity {
    @Inject
    RetrofitImpl retrofitImpl;

    @BindView(R.id.ed_customersearch)
    ClearEditText ed_customersearch;
    @BindView(R.id.swipy_customersearch_list)
    SwipyRefreshLayout swipy_customersearch_list;
    @BindView(R.id.rv_customersearch)
    RecyclerView rv_customersearch;

    @BindView(R.id.tx_no_searchresult)
    TextView tx_no_searchresult;
    @BindView(R.id.layout_no_searchresult)
    LinearLayout layout_no_searchresult;
    //历史记录列表
    @BindView(R.id.customer_search_history_rl)
    RelativeLayout customer_search_history_rl;
    @BindView(R.id.customer_search_history_ll)
    LinearLayout customer_search_history_ll;
    @BindView(R.id.rv_customersearch_history)
    RecyclerView rv_customersearch_history;
    @BindView(R.id.clear_search_history_ll)
    LinearLayout clear_search_history_ll;
    @BindView(R.id.search_history_null)
    TextView search_history_null;

    /**
     * Page number sent with every list request, starting at 1. The list observer treats 1 as
     * "replace the list" and any higher value as "append to it".
     */
    private int page = 1;
    //客户适配器
    private CustomerAdapter adapter;
    private CustomerListViewModel vm;
    //客户列表数据
    ArrayList<ReportCustomersResponse> customersSearchList;
    //历史记录适配器
    private CustomerSearchAdapter searchAdapter;
    ArrayList<SearchResultModel> historyBeans;
    /**
     * ACache key under which historyBeans is saved. It is assigned in initParams before
     * showHistory reads it.
     */
    private String mHistoryKey;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the box becomes empty, results are hidden and the history panel comes back.
            // Whether the history list or the "no history" text is shown depends on whether ACache
            // still holds an entry under mHistoryKey, not on historyBeans.
            if (TextUtils.isEmpty(s)) {
                customer_search_history_rl.setVisibility(View.VISIBLE);
                clear_search_history_ll.setClickable(true);
                swipy_customersearch_list.setVisibility(View.GONE);
                showNullText(false);
                if (ACache.get(getApplicationContext()).getAsObject(mHistoryKey) != null) {
                    search_history_null.setVisibility(View.GONE);
                    customer_search_history_ll.setVisibility(View.VISIBLE);
                } else {
                    search_history_null.setVisibility(View.VISIBLE);
                    customer_search_history_ll.setVisibility(View.GONE);
                }
                searchAdapter.notifyDataSetChanged();
            } else {
                // Non-empty text, including text set by a history tap, only makes sure the soft
                // keyboard is up; it does not start a search.
                if (!KeyboardUtils.isSoftInputVisible(CustomerSearchActivity.this)) {
                    KeyboardUtils.showSoftInput(ed_customersearch);
                }
            }
        }
    };

    @Override
    public int initViews() {
        return R.layout.activity_customer_search;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        // Binding must happen before any bound view below is touched.
        ButterKnife.bind(this);
        vm = ViewModelProviders.of(this).get(CustomerListViewModel.class);
        // A successful customer operation posts a ReportBean, which onEventMainThread answers by
        // reloading page one. Errors are ignored here.
        vm.getBaobeiResultResonse().observe(this, new BaseObserver2<BaobeiResultResponse>(this) {
            @Override
            public void onSucess(Resource<BaobeiResultResponse> resource) {
                EventBus.getDefault().post(new ReportBean());
            }

            @Override
            public void onError(Resource<BaobeiResultResponse> resource) {

            }

        });
        vm.getBaobeiListResonse().observe(this, new BaseObserver2<List<ReportCustomersResponse>>() {
            @Override
            public void onError(Resource<List<ReportCustomersResponse>> resource) {
                KeyboardUtils.hideSoftInput(findViewById(R.id.ed_customersearch));
                // A failed page rolls the counter back. For example, if page 2 fails, page returns
                // to 1 so the next bottom pull asks for page 2 again; page 1 itself is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                swipy_customersearch_list.setRefreshing(false);
            }

            @Override
            public void onSucess(Resource<List<ReportCustomersResponse>> resource) {
                KeyboardUtils.hideSoftInput(findViewById(R.id.ed_customersearch));
                // A first-page response replaces the list. Later pages are appended to it.
                if (page == 1) {
                    customersSearchList.clear();
                    customersSearchList.addAll(resource.getData());
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty-result layout, which also hides the
                    // history panel and the result list.
                    if (resource.getData().size() > 0) {
                        showNullText(false);
                    } else {
                        showNullText(true);
                    }
                } else {
                    // Later pages are appended even when empty, and the empty-result layout is
                    // left as it was.
                    customersSearchList.addAll(resource.getData());
                    adapter.notifyDataSetChanged();
                }
                // The refresh spinner stops on success as well as on error.
                swipy_customersearch_list.setRefreshing(false);
            }
        });
        //客户搜索列表
        customersSearchList = new ArrayList<>();
        //历史记录
        historyBeans = new ArrayList<>();
        ed_customersearch.setHint("请输入客户姓名、手机号码");
        tx_no_searchresult.setText("暂无报备信息");
        // Must be set before showHistory below reads the cache with it.
        mHistoryKey = "customer_search_history_data";
        swipy_customersearch_list.setColorSchemeResources(R.color.colorAccent);
        swipy_customersearch_list.setOnRefreshListener(direction -> {
            // A bottom pull moves to the next page before requesting, so page 3 becomes a request
            // for page 4. Any other direction starts again from page 1. The request uses the
            // current trimmed box text.
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                page++;
            } else {
                page = 1;
            }
            request(ed_customersearch.getText().toString().trim());
        });
        searchAdapter = new CustomerSearchAdapter(this, historyBeans, name -> {
            // setText fires the text watcher first. Then the history panel is hidden, the page is
            // reset and the name is requested, without adding it to the history again.
            ed_customersearch.setText(name);
            customer_search_history_rl.setVisibility(View.GONE);
            clear_search_history_ll.setClickable(false);
            swipy_customersearch_list.setVisibility(View.VISIBLE);
            page = 1;
            request(ed_customersearch.getText().toString());
        });
        rv_customersearch_history.setHasFixedSize(true);
        rv_customersearch_history.setLayoutManager(new LinearLayoutManager(this));
        rv_customersearch_history.setItemAnimator(new DefaultItemAnimator());
        rv_customersearch_history.setAdapter(searchAdapter);
        // Must follow the creation of searchAdapter, because showHistory notifies it. Here
        // historyBeans is filled from the cache for the adapter to show.
        showHistory();
        adapter = new CustomerAdapter(customersSearchList, new CustomerAdapter.IOperate() {
            @Override
            public void operate(ReportCustomersResponse response, int position, int details) {
                // position indexes this response's own customer list. Entries without an action
                // method or cp_id are ignored.
                if (response.getCustomer().get(position).getProject_action_method() == null || response.getCustomer().get(position).getCp_id() == null) {
                    return;
                }
                // Wraps the operation call so a dialog can hold it back until its positive button
                // is pressed.
                ChoiceDialog.OnDialogPos pos = () -> {
                    vm.customerOperate(
                            response.getCustomer().get(position).getProject_action_method(),
                            response.getCustomer().get(position).getCp_id(),
                            "",
                            response.getCm_id(),
                            details);
                };
                // The keyword checks run in this order and the first match wins. Each dialog runs
                // pos only when confirmed, and an action matching none of them is sent at once.
                if (response.getCustomer().get(position).getProject_action().contains("带看")) {
                    ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice(getResources().getString(R.string.customer_daikan), "确定", "取消");
                    dialog.setOnDialogPosListener(pos);
                    dialog.show(CustomerSearchActivity.this);
                } else if (response.getCustomer().get(position).getProject_action().contains("结佣")) {
                    ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice("是否确定发起结佣申请", "确认", "取消");
                    dialog.setOnDialogPosListener(pos);
                    dialog.show(CustomerSearchActivity.this);
                } else if (response.getCustomer().get(position).getProject_action().contains("审核")) {
                    ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice("是否发起申请签约审核", "确认", "取消");
                    dialog.setOnDialogPosListener(pos);
                    dialog.show(CustomerSearchActivity.this);
                } else {
                    vm.customerOperate(
                            response.getCustomer().get(position).getProject_action_method(),
                            response.getCustomer().get(position).getCp_id(),
                            "",
                            response.getCm_id(),
                            details);
                }
            }

            @Override
            public void choiceLoupan(String cm_id) {
                Intent intent = new Intent(CustomerSearchActivity.this, ReportLoupanListActivity.class);
                // The list screen receives "from" set to "1" together with the customer's cm_id.
                intent.putExtra("from", "1");
                intent.putExtra("cm_id", cm_id);
                startActivity(intent);
            }

            @Override
            public void baobeiDetail(String cp_id) {
                Intent intent = new Intent(CustomerSearchActivity.this, CustomerBaobeiDetailActivity.class);
                intent.putExtra("cp_id", cp_id);
                startActivity(intent);
            }

            @Override
            public void customerDetail(String cm_id) {
                Intent intent = new Intent(CustomerSearchActivity.this, CustomerDetailActivity.class);
                intent.putExtra("cm_id", cm_id);
                // Opened for a result under the CommonParams.CUSTOMER_DETAIL request code.
                startActivityForResult(intent, CommonParams.CUSTOMER_DETAIL);
            }
        });
        rv_customersearch.setHasFixedSize(true);
        rv_customersearch.setLayoutManager(new LinearLayoutManager(this));
        rv_customersearch.setItemAnimator(new DefaultItemAnimator());
        rv_customersearch.setAdapter(adapter);
        //输入监听
        ed_customersearch.addTextChangedListener(mTextWatcher);
        ed_customersearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key acts, and blank or whitespace-only text is ignored. Every path
            // returns false, so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(ed_customersearch.getText().toString().trim())) {
                    return false;
                } else {
                    customer_search_history_rl.setVisibility(View.GONE);
                    clear_search_history_ll.setClickable(false);
                    swipy_customersearch_list.setVisibility(View.VISIBLE);
                    // The untrimmed text is both stored and requested, so "tom " and "tom" become
                    // separate history entries.
                    addHistoryKey(ed_customersearch.getText().toString());
                    page = 1;
                    request(ed_customersearch.getText().toString());
                }
            }
            return false;
        });
    }

    /**
     * 添加历史记录
     */
    private void addHistoryKey(String name) {
        // Moves name to the front of the history. For example, ["b","a"] with "a" added becomes
        // ["a","b"].
        SearchResultModel bean = new SearchResultModel();
        bean.setName("" + name);
        // Removes an earlier entry with the same name so the name ends up listed once, at the
        // front.
        for (int i = 0; i < historyBeans.size(); i++) {
            if (historyBeans.get(i).getName().equals(name)) {
                historyBeans.remove(historyBeans.get(i));
            }
        }
        // With exactly ten entries, the last one is dropped before the insert, so a new name keeps
        // the size at ten.
        if (historyBeans.size() == 10) {
            historyBeans.remove(historyBeans.get(historyBeans.size() - 1));
            historyBeans.add(0, bean);
        } else {
            historyBeans.add(0, bean);
        }
        // The whole list is written back to ACache after every addition.
        ACache.get(getApplicationContext()).put(mHistoryKey, historyBeans);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {
        // Called from initParams while historyBeans is still empty, so the cached list becomes its
        // whole content.
        customer_search_history_rl.setVisibility(View.VISIBLE);
        clear_search_history_ll.setClickable(true);
        swipy_customersearch_list.setVisibility(View.GONE);
        if (ACache.get(getApplicationContext()).getAsObject(mHistoryKey) != null) {
            search_history_null.setVisibility(View.GONE);
            customer_search_history_ll.setVisibility(View.VISIBLE);
            // The raw cast expects the cached object to be the ArrayList of SearchResultModel that
            // addHistoryKey stores.
            historyBeans.addAll((ArrayList) ACache.get(getApplicationContext()).getAsObject(mHistoryKey));
        } else {
            search_history_null.setVisibility(View.VISIBLE);
            customer_search_history_ll.setVisibility(View.GONE);
        }
        searchAdapter.notifyDataSetChanged();
    }


    /**
     * The list action depends on whether the launching intent carries a "type" extra. page is sent
     * as a decimal string alongside two empty arguments. Results arrive through the
     * getBaobeiListResonse observer, not as a return value.
     */
    private void request(String keyword) {
        String action;
        if (getIntent().getStringExtra("type") != null) {
            action = "baoBeiListLine";
        } else {
            action = "getBaoBeiList";
        }
        vm.getBaoBeiList(action, "", "", keyword, page + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.tv_customerearch, R.id.clear_search_history_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_customerearch:
                KeyboardUtils.hideSoftInput(view);
                onBackPressed();
                break;
            case R.id.clear_search_history_ll:
                // Clears both the in-memory list and the cached entry, then shows the "no history"
                // text.
                historyBeans.clear();
                searchAdapter.notifyDataSetChanged();
                ACache.get(getApplicationContext()).remove(mHistoryKey);
                search_history_null.setVisibility(View.VISIBLE);
                customer_search_history_ll.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit, including the tv_customerearch tap, returns RESULT_OK with an empty intent
        // to the caller.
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

    @Override
    public void loadData() {
    }

    /**
     * true hides the history panel and the results and shows the empty-result layout. false only
     * hides that layout and leaves the other views as the caller set them.
     */
    protected void showNullText(boolean isNullState) {
        if (isNullState) {
            customer_search_history_rl.setVisibility(View.GONE);
            swipy_customersearch_list.setVisibility(View.GONE);
            layout_no_searchresult.setVisibility(View.VISIBLE);
        } else {
            layout_no_searchresult.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportBean reportCustomersResponse) {
        // Reloads page one with the current trimmed text, for example after a customer operation
        // posts ReportBean.
        page = 1;
        request(ed_customersearch.getText().toString().trim());
    }
}
