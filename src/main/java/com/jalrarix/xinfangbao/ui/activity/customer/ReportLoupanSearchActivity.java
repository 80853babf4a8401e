/*
 * Lets the user filter a list of buildings, passed in through the launching Intent, by name and
 * pick one, returning the choice to the caller as an activity result. initParams binds the views,
 * reads the full list and the earlier selection count, builds a history adapter and a results
 * adapter, and loads saved search keywords from ACache under one fixed key. Submitting a search
 * records the keyword at the front of the history and then fills the results list with name
 * matches; clearing the input brings the history panel back. Both adapters are driven by lists
 * that this activity changes in place and then notifies.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.ReportLoupanResponse;
import com.jalrarix.xinfangbao.bean.SearchResultModel;
import com.jalrarix.xinfangbao.ui.adapter.CustomerSearchAdapter;
import com.jalrarix.xinfangbao.ui.adapter.ReportLoupanAdapter;
import com.jalrarix.xinfangbao.utils.ACache;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.views.ClearEditText;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ReportLoupanSearchActivity extends SingleActivity {
    @BindView(R.id.ed_loupansearch)
    ClearEditText ed_loupansearch;
    @BindView(R.id.rv_loupansearch)
    RecyclerView rv_loupansearch;
    // 无数据显示
    @BindView(R.id.tx_no_searchresult)
    TextView tx_no_searchresult;
    @BindView(R.id.layout_no_searchresult)
    LinearLayout layout_no_searchresult;
    // 获取搜索history
    @BindView(R.id.loupan_search_history_rl)
    RelativeLayout loupan_search_history_rl;
    @BindView(R.id.loupan_search_history_ll)
    LinearLayout loupan_search_history_ll;
    // 搜索历史列表
    @BindView(R.id.rv_loupansearch_history)
    RecyclerView rv_loupansearch_history;
    // 删除搜索历史数据
    @BindView(R.id.clear_loupan_search_history_ll)
    LinearLayout clear_loupan_search_history_ll;
    @BindView(R.id.search_loupan_history_null)
    TextView search_loupan_history_null;

    /**
     * Shows only the filtered matches held in loupanSearchList; selecting a row ends the activity
     * with the picked id and name.
     */
    private ReportLoupanAdapter adapter;
    private CustomerSearchAdapter searchAdapter;
    /**
     * loupanList is the full unfiltered set from the "loupanlist" extra and is only read;
     * loupanSearchList is cleared and rebuilt on every search.
     */
    ArrayList<ReportLoupanResponse> loupanList, loupanSearchList;
    /**
     * Search keywords, newest first, capped at ten entries by addHistoryKey and saved whole to
     * ACache under mHistoryKey.
     */
    ArrayList<SearchResultModel> historyBeans;

    private String mHistoryKey;
    Disposable disposable;
    /**
     * Read from the "choosed_size" extra, defaulting to 0, and only handed to the results adapter.
     */
    private int choosedSize;//之前选择的数量

    @Override
    public void initParams() {
        // Binding has to happen first because every view field below is read in this method.
        ButterKnife.bind(this);
        loupanSearchList = new ArrayList<ReportLoupanResponse>();
        historyBeans = new ArrayList<SearchResultModel>();
        mHistoryKey = "loupan_search_history_data";

        if (getIntent() != null) {
            loupanList = (ArrayList) getIntent().getSerializableExtra("loupanlist");
            choosedSize = getIntent().getIntExtra("choosed_size", 0);
        }

        ed_loupansearch.setHint("请输入楼盘名称");
        tx_no_searchresult.setText("未找到相关楼盘");
        // Tapping a history entry puts its keyword back in the box and searches it directly,
        // without adding it to the history again.
        searchAdapter = new CustomerSearchAdapter(this, historyBeans, new CustomerSearchAdapter.OnSearchClickListener() {
            @Override
            public void click(String keyword) {
                ed_loupansearch.setText(keyword);
                searchLoupan(keyword);
            }
        });
        rv_loupansearch_history.setHasFixedSize(true);
        rv_loupansearch_history.setLayoutManager(new LinearLayoutManager(this));
        rv_loupansearch_history.setItemAnimator(new DefaultItemAnimator());
        rv_loupansearch_history.setAdapter(searchAdapter);

        //显示历史
        showHistory();
        // The listener returns loupanId, loupanName and the is_add flag with RESULT_OK and closes
        // the screen, so the caller gets one choice per launch.
        adapter = new ReportLoupanAdapter(this, loupanSearchList, choosedSize, new ReportLoupanAdapter.OnSelectBoxListener() {
            @Override
            public void add(String loupanId, String loupanName, boolean isAdd) {
                Intent intent = new Intent();
                intent.putExtra("loupanId", loupanId);
                intent.putExtra("loupanName", loupanName);
                intent.putExtra("is_add", isAdd);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        rv_loupansearch.setHasFixedSize(true);
        rv_loupansearch.setLayoutManager(new LinearLayoutManager(this));
        rv_loupansearch.setItemAnimator(new DefaultItemAnimator());
        rv_loupansearch.setAdapter(adapter);
        ed_loupansearch.addTextChangedListener(mTextWatcher);
        // Only the keyboard search action starts a search, and an empty box is ignored; returning
        // false in every case leaves the event unconsumed so default handling still runs.
        ed_loupansearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(ed_loupansearch.getText().toString()))
                    return false;
                // History is updated before searching, so a keyword is saved even when it finds
                // nothing.
                addHistoryKey(ed_loupansearch.getText().toString());
                searchLoupan(ed_loupansearch.getText().toString());
            }
            return false;
        });
    }

    private void searchLoupan(String keyword) {
        // Switching to results hides the history panel and makes its clear control unclickable
        // until the box is emptied again.
        loupan_search_history_rl.setVisibility(View.GONE);
        clear_loupan_search_history_ll.setClickable(false);
        rv_loupansearch.setVisibility(View.VISIBLE);
        loupanSearchList.clear();
        // Matching is a plain case-sensitive substring test on the name: the keyword "Park" keeps
        // "Lake Park" but not "lake park", and an empty keyword would keep every entry.
        for (ReportLoupanResponse response : loupanList) {
            if (response.getLp_name().contains(keyword)) {
                loupanSearchList.add(response);
            }
        }

        adapter.notifyDataSetChanged();
        KeyboardUtils.hideSoftInput(findViewById(R.id.ed_loupansearch));

        //无结果显示
        if (loupanSearchList.size() > 0) {
            showNullText(false);
        } else {
            showNullText(true);
        }
    }

    // 输入框清空时重新显示搜索历史
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box restores the history view; whether it shows entries or the empty
            // hint depends on what is stored in ACache, not on the in-memory list.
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
                // Any non-empty text reopens the soft keyboard if it is hidden, for example after
                // a search has hidden it and the user edits again.
                if (!KeyboardUtils.isSoftInputVisible(ReportLoupanSearchActivity.this)) {
                    KeyboardUtils.showSoftInput(ed_loupansearch);
                }
            }
        }
    };

    private void addHistoryKey(String key) {
        SearchResultModel searchResultModel = new SearchResultModel();
        searchResultModel.setName(key + "");
        // Removes an existing entry with the same keyword, so a repeated search moves to the front
        // instead of appearing twice.
        for (int i = 0; i < historyBeans.size(); i++) {
            if (historyBeans.get(i).getName().equals(key)) {
                historyBeans.remove(historyBeans.get(i));
            }
        }
        // When ten entries are already held, the last and oldest one is dropped, so inserting at
        // index 0 keeps the list at ten. A new eleventh keyword pushes out the one searched
        // longest ago.
        if (historyBeans.size() == 10)
            historyBeans.remove(historyBeans.get(historyBeans.size() - 1));
        historyBeans.add(0, searchResultModel);
        // The whole list is written back after each change and replaces the stored copy.
        ACache.get(getApplicationContext()).put(mHistoryKey, historyBeans);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 展示历史记录
     */
    private void showHistory() {
        // Runs once from initParams, after searchAdapter exists, because it ends by notifying that
        // adapter. It appends the stored history to historyBeans, which starts empty.
        loupan_search_history_rl.setVisibility(View.VISIBLE);
        clear_loupan_search_history_ll.setClickable(true);
        rv_loupansearch.setVisibility(View.GONE);
        if (ACache.get(getApplicationContext()).getAsObject(mHistoryKey) != null) {
            search_loupan_history_null.setVisibility(View.GONE);
            loupan_search_history_ll.setVisibility(View.VISIBLE);
            historyBeans.addAll((ArrayList) ACache.get(getApplicationContext()).getAsObject(mHistoryKey));
        } else {
            search_loupan_history_null.setVisibility(View.VISIBLE);
            loupan_search_history_ll.setVisibility(View.GONE);
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The search text view closes the screen without setting a result. The clear control empties
     * the history both in memory and in ACache and then shows the empty-history hint.
     */
    @OnClick({R.id.clear_loupan_search_history_ll, R.id.tv_loupansearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_loupansearch:
                KeyboardUtils.hideSoftInput(view);
                finish();
                break;
            case R.id.clear_loupan_search_history_ll:
                historyBeans.clear();
                searchAdapter.notifyDataSetChanged();
                ACache.get(getApplicationContext()).remove(mHistoryKey);
                //无历史数据文字提示
                search_loupan_history_null.setVisibility(View.VISIBLE);
                loupan_search_history_ll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only true forces the no-result layout on and hides both the history panel and the results
     * list. false just hides the no-result layout and leaves the other panels as callers set them.
     */
    protected void showNullText(boolean isNull) {
        if (isNull) {
            loupan_search_history_rl.setVisibility(View.GONE);
            rv_loupansearch.setVisibility(View.GONE);
            layout_no_searchresult.setVisibility(View.VISIBLE);
        } else {
            layout_no_searchresult.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to load here: all data comes from the Intent or from ACache in initParams.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int initViews() {
        return R.layout.activity_loupan_search;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }
}
