/*
 * Base class for search screens that filter a list already held in memory. initParams binds the
 * views, builds the history list and the result adapter, and then waits for the keyboard's search
 * action. Each search key goes into a history of at most ten entries, saved in ACache and reloaded
 * whenever the history is shown. Subclasses fill list before super.initParams and supply the
 * history key, the texts, the match rule and the result adapter. History and results share the
 * screen, and only one of them is visible at a time.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.SearchResultModel;
import com.jalrarix.xinfangbao.ui.adapter.CustomerSearchAdapter;
import com.jalrarix.xinfangbao.utils.ACache;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.views.ClearEditText;

import java.util.ArrayList;

/**
 * Searches a list handed over in the intent, in memory, as the other customer search screens do:
 * the search key filters the list, and the last ten keys are kept in ACache under
 * {@link #historyKey()}.
 */
abstract class LocalSearchActivity<T> extends SingleActivity {
    ClearEditText ed_loupansearch;
    RecyclerView rv_loupansearch;
    TextView tx_no_searchresult;
    LinearLayout layout_no_searchresult;
    RelativeLayout loupan_search_history_rl;
    LinearLayout loupan_search_history_ll;
    RecyclerView rv_loupansearch_history;
    LinearLayout clear_loupan_search_history_ll;
    TextView search_loupan_history_null;

    /**
     * The full source for matching; subclasses fill it, and search never changes it.
     */
    final ArrayList<T> list = new ArrayList<>();
    /**
     * Rows matching the last key. The subclass adapter must be built over this exact list, because
     * search refills it in place.
     */
    final ArrayList<T> searchList = new ArrayList<>();
    /**
     * Saved search keys, newest first; replaced from ACache by each showHistory call.
     */
    private final ArrayList<SearchResultModel> historyBeans = new ArrayList<>();
    private CustomerSearchAdapter searchAdapter;
    private RecyclerView.Adapter<?> adapter;

    abstract String historyKey();

    abstract String hint();

    abstract String noResultText();

    /**
     * Decides whether an item is kept for the given key, which is never empty.
     */
    abstract boolean matches(T item, String key);

    /**
     * The result list's adapter, over {@link #searchList}.
     */
    abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Looks the views up by id and sends the clear-history and cancel taps to onClick.
     */
    void bindViews() {
        ed_loupansearch = findViewById(R.id.ed_loupansearch);
        rv_loupansearch = findViewById(R.id.rv_loupansearch);
        tx_no_searchresult = findViewById(R.id.tx_no_searchresult);
        layout_no_searchresult = findViewById(R.id.layout_no_searchresult);
        loupan_search_history_rl = findViewById(R.id.loupan_search_history_rl);
        loupan_search_history_ll = findViewById(R.id.loupan_search_history_ll);
        rv_loupansearch_history = findViewById(R.id.rv_loupansearch_history);
        clear_loupan_search_history_ll = findViewById(R.id.clear_loupan_search_history_ll);
        search_loupan_history_null = findViewById(R.id.search_loupan_history_null);
        // Both taps go to onClick, which tells them apart by view id.
        clear_loupan_search_history_ll.setOnClickListener(this::onClick);
        findViewById(R.id.tv_loupansearch).setOnClickListener(this::onClick);
    }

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
        // Views must be bound before any of them is used below.
        bindViews();
        ed_loupansearch.setHint(hint());
        tx_no_searchresult.setText(noResultText());

        // Tapping a history entry searches again without adding it to history a second time.
        searchAdapter = new CustomerSearchAdapter(this, historyBeans, key -> {
            ed_loupansearch.setText(key);
            search(key);
        });
        rv_loupansearch_history.setLayoutManager(new LinearLayoutManager(this));
        rv_loupansearch_history.setAdapter(searchAdapter);
        // The screen opens on the saved history, not on results.
        showHistory();

        adapter = createAdapter();
        rv_loupansearch.setLayoutManager(new LinearLayoutManager(this));
        rv_loupansearch.setAdapter(adapter);

        ed_loupansearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the history view and hides the "no result" layout.
                if (TextUtils.isEmpty(s)) {
                    showHistory();
                    showNullText(false);
                }
            }
        });
        ed_loupansearch.setOnEditorActionListener((v, actionId, event) -> {
            String key = ed_loupansearch.getText().toString();
            // Only the keyboard's search action with a non-empty key records history and searches.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(key)) {
                addHistoryKey(key);
                search(key);
            }
            // Returning false leaves the editor's own handling of the action in place.
            return false;
        });
    }

    @Override
    public void loadData() {
    }

    private void search(String key) {
        loupan_search_history_rl.setVisibility(View.GONE);
        // The history's clear control stops responding while results are shown.
        clear_loupan_search_history_ll.setClickable(false);
        rv_loupansearch.setVisibility(View.VISIBLE);
        searchList.clear();
        for (T item : list) {
            if (matches(item, key)) {
                searchList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        KeyboardUtils.hideSoftInput(ed_loupansearch);
        // When nothing matches, the "no result" layout replaces the result list.
        showNullText(searchList.isEmpty());
    }

    /**
     * Newest first, no repeats, at most ten.
     */
    private void addHistoryKey(String key) {
        // Goes backwards so that removing an entry does not skip the one after it; any earlier
        // copy of the key is dropped.
        for (int i = historyBeans.size() - 1; i >= 0; i--) {
            if (key.equals(historyBeans.get(i).getName())) {
                historyBeans.remove(i);
            }
        }
        // At ten entries the oldest one is dropped before the new one is added. For example, ten
        // saved keys plus a new key "k" leave "k" first and nine older keys. A repeated key "c"
        // instead drops the old "c", leaving nine, and then adds "c" at the front.
        if (historyBeans.size() == 10) {
            historyBeans.remove(historyBeans.size() - 1);
        }
        SearchResultModel model = new SearchResultModel();
        model.setName(key);
        historyBeans.add(0, model);
        // The whole list is saved under the subclass key after every change.
        ACache.get(getApplicationContext()).put(historyKey(), historyBeans);
        searchAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void showHistory() {
        loupan_search_history_rl.setVisibility(View.VISIBLE);
        clear_loupan_search_history_ll.setClickable(true);
        rv_loupansearch.setVisibility(View.GONE);
        // A missing or empty cache entry gives null, which leaves the history empty and shows the
        // "no history" text.
        ArrayList<SearchResultModel> saved = (ArrayList<SearchResultModel>) ACache.get(getApplicationContext()).getAsObject(historyKey());
        historyBeans.clear();
        if (saved != null) {
            historyBeans.addAll(saved);
        }
        search_loupan_history_null.setVisibility(historyBeans.isEmpty() ? View.VISIBLE : View.GONE);
        loupan_search_history_ll.setVisibility(historyBeans.isEmpty() ? View.GONE : View.VISIBLE);
        searchAdapter.notifyDataSetChanged();
    }

    private void showNullText(boolean show) {
        // Hiding only happens when showing the layout; with false, only the "no result" layout is
        // hidden and the rest is left as it is.
        if (show) {
            loupan_search_history_rl.setVisibility(View.GONE);
            rv_loupansearch.setVisibility(View.GONE);
        }
        layout_no_searchresult.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        // Clearing removes the saved entry as well, so the next showHistory finds nothing to
        // restore.
        if (view.getId() == R.id.clear_loupan_search_history_ll) {
            historyBeans.clear();
            ACache.get(getApplicationContext()).remove(historyKey());
            showHistory();
        } else if (view.getId() == R.id.tv_loupansearch) {
            // The cancel text closes the keyboard and leaves the screen.
            KeyboardUtils.hideSoftInput(view);
            finish();
        }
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
