/*
 * Filters a customer list handed over in the launching intent by name or phone substring, and
 * keeps up to ten recent search keys in ACache under mHistoryKey, shown while the search box is
 * empty. initParams binds the views, loads the history and sets up two adapters that share
 * historyBeans and customerSearchList with this class. A search runs on the keyboard's search
 * action, which also records the key, or on a tap on a history entry, which does not. Dialling a
 * customer goes through callPhone, which passes a closure to the permission aspect.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.Manifest;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.ReportCustomerResponse;
import com.jalrarix.xinfangbao.bean.SearchResultModel;
import com.jalrarix.xinfangbao.ui.adapter.CustomerListAdapter;
import com.jalrarix.xinfangbao.ui.adapter.CustomerSearchAdapter;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.Utils;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.permission.annotation.NeedPermission;
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied;
import com.lanberen.commonlibrary.permission.aop.PermissionAspect;
import com.lanberen.commonlibrary.views.ClearEditText;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomerListSearchActivity extends SingleActivity {

    // Join point describing the execution of callPhone, handed to the permission aspect
    private static final JoinPoint.StaticPart CALL_PHONE_STATIC_PART;

    static {
        // The join point describes execution of callPhone(String phone) returning void on this
        // class; it is built once and reused for every call.
        Factory factory = new Factory("CustomerListSearchActivity.java", CustomerListSearchActivity.class);
        CALL_PHONE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callPhone",
                        "com.jalrarix.xinfangbao.ui.activity.customer.CustomerListSearchActivity", "java.lang.String", "phone",
                        "", "void"), 268);
    }

    @BindView(R.id.ed_loupansearch)
    ClearEditText ed_loupansearch;
    @BindView(R.id.rv_loupansearch)
    RecyclerView rv_loupansearch;
    @BindView(R.id.tx_no_searchresult)
    TextView tx_no_searchresult;
    @BindView(R.id.layout_no_searchresult)
    LinearLayout layout_no_searchresult;
    @BindView(R.id.loupan_search_history_rl)
    RelativeLayout loupan_search_history_rl;
    @BindView(R.id.loupan_search_history_ll)
    LinearLayout loupan_search_history_ll;
    @BindView(R.id.rv_loupansearch_history)
    RecyclerView rv_loupansearch_history;
    @BindView(R.id.clear_loupan_search_history_ll)
    LinearLayout clear_loupan_search_history_ll;
    @BindView(R.id.search_loupan_history_null)
    TextView search_loupan_history_null;

    /**
     * Backing list of the result adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    ArrayList<ReportCustomerResponse> customerSearchList;
    /**
     * Full list taken from the intent extra; it stays null if the activity was started without
     * that extra.
     */
    ArrayList<ReportCustomerResponse> customerList;
    private CustomerListAdapter adapter;

    /**
     * Shared with searchAdapter and kept newest first; addHistoryKey, showHistory and the clear
     * click change it in place and then notify the adapter.
     */
    ArrayList<SearchResultModel> historyBeans;
    Disposable disposable;

    private String mHistoryKey;
    private CustomerSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_loupan_search;
    }

    @Override
    public void initParams() {
        // Binding must come first, since every step below uses the bound views.
        ButterKnife.bind(this);
        customerSearchList = new ArrayList<>();
        historyBeans = new ArrayList();
        mHistoryKey = "customer_list_search_history_data";
        if (getIntent() != null) {
            customerList = (ArrayList<ReportCustomerResponse>) getIntent().getSerializableExtra("customerList");
        }
        ed_loupansearch.setHint("请输入客户姓名、手机号码");
        tx_no_searchresult.setText("未找到相关客户");

        // Tapping a past key puts it in the box, which fires mTextWatcher and may raise the
        // keyboard, then searches, which hides it again; the key's place in the history is left
        // unchanged.
        searchAdapter = new CustomerSearchAdapter(this, historyBeans, new CustomerSearchAdapter.OnSearchClickListener() {
            @Override
            public void click(String key) {
                ed_loupansearch.setText(key);
                searchCustomer(key);
            }
        });
        rv_loupansearch_history.setHasFixedSize(true);
        rv_loupansearch_history.setLayoutManager(new LinearLayoutManager(CustomerListSearchActivity.this));
        rv_loupansearch_history.setItemAnimator(new DefaultItemAnimator());
        rv_loupansearch_history.setAdapter(searchAdapter);
        // Runs only after searchAdapter exists, because it notifies that adapter.
        showHistory();

        // Of the three values the list passes back, only the phone number is used.
        adapter = new CustomerListAdapter(CustomerListSearchActivity.this, customerSearchList, (customerId, referralId, phone) -> callPhone(phone));
        rv_loupansearch.setHasFixedSize(true);
        rv_loupansearch.setLayoutManager(new LinearLayoutManager(CustomerListSearchActivity.this));
        rv_loupansearch.setItemAnimator(new DefaultItemAnimator());
        rv_loupansearch.setAdapter(adapter);

        ed_loupansearch.addTextChangedListener(mTextWatcher);
        ed_loupansearch.setOnEditorActionListener((v, actionId, event) -> {
            // An empty box neither searches nor records history; returning false leaves the
            // editor's default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(ed_loupansearch.getText().toString()))
                    return false;

                // The key is stored before the search runs, so it is saved even when nothing
                // matches.
                addHistoryKey(ed_loupansearch.getText().toString());
                searchCustomer(ed_loupansearch.getText().toString());
            }
            return false;
        });
    }

    /**
     * Shows the result list in place of the history and fills it with every customer whose name or
     * phone contains the key.
     */
    private void searchCustomer(String keyWord) {
        loupan_search_history_rl.setVisibility(View.GONE);
        // The clear-history row stops taking clicks while its panel is hidden; showHistory and an
        // emptied search box make it clickable again.
        clear_loupan_search_history_ll.setClickable(false);
        rv_loupansearch.setVisibility(View.VISIBLE);

        customerSearchList.clear();
        for (ReportCustomerResponse customer : customerList) {
            // Matching is a case-sensitive substring test on either field, so the key 138 matches
            // both a phone 13812345678 and 15913800000.
            if (customer.getCm_name().contains(keyWord) || customer.getCm_phone().contains(keyWord)) {
                customerSearchList.add(customer);
            }
        }

        adapter.notifyDataSetChanged();

        KeyboardUtils.hideSoftInput(findViewById(R.id.ed_loupansearch));
        // An empty result hides the list and shows the no-result layout; otherwise only that
        // layout is hidden and the list stays visible.
        if (customerSearchList.size() > 0)
            showNullText(false);
        else
            showNullText(true);
    }

    /**
     * Moves the key to the front of the history: equal entries are removed, the list is capped,
     * the key is inserted at index 0 and the whole list is written to the cache. For example with
     * history [a, b], adding b removes b to leave [a], then inserts it to give [b, a].
     */
    private void addHistoryKey(String key) {
        SearchResultModel searchResultModel = new SearchResultModel();
        searchResultModel.setName(key + "");
        //是否已有
        for (int i = 0; i < historyBeans.size(); i++) {
            if (historyBeans.get(i).getName().equals(key))
                historyBeans.remove(historyBeans.get(i));
        }
        // At ten entries the last, oldest one is dropped before the insert, so the list never
        // grows past ten.
        if (historyBeans.size() == 10) {
            historyBeans.remove(historyBeans.get(historyBeans.size() - 1));
        }
        historyBeans.add(0, searchResultModel);

        // The whole list is written each time, so the cache matches the in-memory list after every
        // recorded search.
        ACache.get(getApplicationContext()).put(mHistoryKey, historyBeans);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the history panel and appends any cached keys to historyBeans; its only caller is
     * initParams, while that list is still empty.
     */
    private void showHistory() {
        loupan_search_history_rl.setVisibility(View.VISIBLE);
        clear_loupan_search_history_ll.setClickable(true);
        rv_loupansearch.setVisibility(View.GONE);

        // A missing cache entry shows the empty-history label instead of the list.
        if (ACache.get(getApplicationContext()).getAsObject(mHistoryKey) != null) {
            search_loupan_history_null.setVisibility(View.GONE);
            loupan_search_history_ll.setVisibility(View.VISIBLE);
            ArrayList<SearchResultModel> arrayList = (ArrayList<SearchResultModel>) ACache.get(getApplicationContext()).getAsObject(mHistoryKey);
            historyBeans.addAll(arrayList);
        } else {
            search_loupan_history_null.setVisibility(View.VISIBLE);
            loupan_search_history_ll.setVisibility(View.GONE);
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @OnClick({R.id.clear_loupan_search_history_ll, R.id.tv_loupansearch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_loupan_search_history_ll:
                // Clearing empties the memory list and removes the cache entry, so later empty-box
                // checks in mTextWatcher also find no history.
                historyBeans.clear();
                searchAdapter.notifyDataSetChanged();
                ACache.get(getApplicationContext()).remove(mHistoryKey);
                search_loupan_history_null.setVisibility(View.VISIBLE);
                loupan_search_history_ll.setVisibility(View.GONE);
                break;
            case R.id.tv_loupansearch:
                KeyboardUtils.hideSoftInput(v);
                finish();
                break;
        }
    }

    /**
     * Passing true hides both the history panel and the result list and shows the no-result
     * layout; false hides only that layout and leaves the other views as they are.
     */
    protected void showNullText(boolean nullText) {
        if (nullText) {
            loupan_search_history_rl.setVisibility(View.GONE);
            rv_loupansearch.setVisibility(View.GONE);
            layout_no_searchresult.setVisibility(View.VISIBLE);
        } else {
            layout_no_searchresult.setVisibility(View.GONE);
        }
    }

    /**
     * Typing does not filter; searches run only from the keyboard action or a history tap. When
     * the box becomes empty the history panel returns, with the cache read only to choose between
     * the list and the empty label, since historyBeans is already kept in step by addHistoryKey
     * and the clear click. Any other text just makes sure the keyboard is showing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                loupan_search_history_rl.setVisibility(View.VISIBLE);
                clear_loupan_search_history_ll.setClickable(true);
                rv_loupansearch.setVisibility(View.GONE);
                showNullText(false);
                if (ACache.get(getApplicationContext()).getAsObject(mHistoryKey) != null) {
                    search_loupan_history_null.setVisibility(View.GONE);
                    loupan_search_history_ll.setVisibility(View.VISIBLE);
                } else {
                    search_loupan_history_null.setVisibility(View.VISIBLE);
                    loupan_search_history_ll.setVisibility(View.GONE);
                }
                searchAdapter.notifyDataSetChanged();
            } else {
                if (!KeyboardUtils.isSoftInputVisible(CustomerListSearchActivity.this)) {
                    KeyboardUtils.showSoftInput(ed_loupansearch);
                }
            }

        }
    };

    // The actual call runs in callPhoneBody once the permission aspect lets it proceed
    @NeedPermission(permissions = {
            Manifest.permission.CALL_PHONE
    }, deniedDesp = "请授予拨打电话权限")
    public void callPhone(String phone) {
        // The activity is both the this and the target of the join point, and phone is its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(CALL_PHONE_STATIC_PART, this, this, phone);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        // The order must match the casts in CallPhoneClosure.run: activity, phone, then join
        // point.
        Object[] state = {this, phone, joinPoint};
        // The aspect receives the closure; if it proceeds, CallPhoneClosure.run calls
        // callPhoneBody with the saved state.
        aspect.aroundRequestPermissionMethod(new CallPhoneClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void callPhoneBody(CustomerListSearchActivity activity, String phone, JoinPoint joinPoint) {
        Utils.callCustomer(activity, phone);
    }

    @PermissionDenied(permissions = {
            Manifest.permission.CALL_PHONE
    })
    public void permissionDenied() {
    }
}
