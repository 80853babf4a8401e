/*
 * Lets the user narrow a customer list handed over by the calling screen, by name or phone, and
 * send one choice back as the activity result. initParams binds views, reads the passed list and
 * selected count, loads saved keywords from ACache into the history list, and wires both lists and
 * the search box. A search action saves the keyword to history and filters the passed customers
 * into customerSearchList. An empty box switches back to the history panel. Picking a customer
 * puts cm_id and is_add into a RESULT_OK intent and finishes; the cancel text finishes with no
 * result set.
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
import com.jalrarix.xinfangbao.bean.ChooseCustomerResponse;
import com.jalrarix.xinfangbao.bean.SearchResultModel;
import com.jalrarix.xinfangbao.ui.adapter.ChooseCustomerAdapter;
import com.jalrarix.xinfangbao.ui.adapter.CustomerSearchAdapter;
import com.jalrarix.xinfangbao.utils.ACache;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.views.ClearEditText;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ChooseCustomerSearchActivity extends SingleActivity {
    @BindView(R.id.ed_loupansearch)
    ClearEditText ed_loupansearch;
    @BindView(R.id.rv_loupansearch)
    RecyclerView rv_loupansearch;
    @BindView(R.id.tx_no_searchresult)
    TextView tx_no_searchresult;
    @BindView(R.id.layout_no_searchresult)
    LinearLayout layout_no_searchresult; //无查询结果
    @BindView(R.id.loupan_search_history_rl)
    RelativeLayout loupan_search_history_rl; //     历史被取消时父布局
    @BindView(R.id.loupan_search_history_ll)
    LinearLayout loupan_search_history_ll; // 历史未取消时父布局
    @BindView(R.id.rv_loupansearch_history)
    RecyclerView rv_loupansearch_history; //搜索历史列表
    @BindView(R.id.clear_loupan_search_history_ll)
    LinearLayout clear_loupan_search_history_ll; ///清除搜索记录
    @BindView(R.id.search_loupan_history_null)
    TextView search_loupan_history_null; // 无搜索记录布局
    //搜索框事件监听
    private TextWatcher mTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only afterTextChanged acts. It reads searchAdapter and mHistoryKey, which initParams
        // sets before the watcher is attached, so no edit reaches it earlier. Non-empty text only
        // keeps the keyboard open; the results change only on the search key or a history tap.
        @Override
        public void afterTextChanged(Editable keyword) {
            /*****运行在UI线程中*******/
            if(!TextUtils.isEmpty(keyword)){
                //有关键字时确保输入法可见
                if(!KeyboardUtils.isSoftInputVisible(ChooseCustomerSearchActivity.this)) KeyboardUtils.showSoftInput(ed_loupansearch);

            }else{
                //关键字为空时显示搜索历史
                loupan_search_history_rl.setVisibility(View.VISIBLE);
                // Clearing the box restores the panel state that showHistory sets: history shown,
                // clear row clickable again, results hidden.
                clear_loupan_search_history_ll.setClickable(true);
                rv_loupansearch.setVisibility(View.GONE);
                showNullText(false); //隐藏无结果布局

                //无搜索记录布局控制
                showNullText(false); //隐藏无结果布局
                // The cache is read here rather than historyBeans, so the empty-history text
                // follows what is stored. After the clear row removes the key, this takes the else
                // branch.
                if((ArrayList<SearchResultModel>)ACache.get(getApplicationContext()).getAsObject(mHistoryKey)!=null){
                    //有历史记录
                    search_loupan_history_null.setVisibility(View.GONE);
                    loupan_search_history_ll.setVisibility(View.VISIBLE);
                }else{
                    //无历史记录
                    search_loupan_history_null.setVisibility(View.VISIBLE);
                    loupan_search_history_ll.setVisibility(View.GONE);
                }
                searchAdapter.notifyDataSetChanged();
            }
        }
    };

    private ChooseCustomerAdapter adapter;
    private CustomerSearchAdapter searchAdapter;  //历史记录适配器
    /**
     * Count of customers already chosen, from the choosed_size extra and 0 when the extra is
     * absent; it is handed to ChooseCustomerAdapter.
     */
    private int choosedSize;
    /**
     * The same list instance is given to searchAdapter, so it is only changed in place (addAll,
     * add, remove, clear) and then followed by notifyDataSetChanged.
     */
    ArrayList<SearchResultModel> historyBeans; //搜索历史列表
    /**
     * ACache key under which the whole history list is stored as one object.
     */
    private String mHistoryKey;
    /**
     * Customers passed in through the chooseCustomerResponsesList extra; searchLoupan only reads
     * from it.
     */
    ArrayList<ChooseCustomerResponse> customerChooseList;
    /**
     * Filter results. This instance is shared with ChooseCustomerAdapter, so searchLoupan clears
     * and refills it rather than replacing it.
     */
    ArrayList<ChooseCustomerResponse> customerSearchList;
    Disposable disposable;



    @Override
    public void initParams() {
        // Binding must run first, because the setText on tx_no_searchresult just below already
        // needs the bound view.
        ButterKnife.bind(this);
        customerSearchList=new ArrayList<>();
        historyBeans=new ArrayList<>();
        mHistoryKey = "customer_choose_search_history_data";
        tx_no_searchresult.setText("未找到相关客户");
        if(getIntent()!=null)
        {
            customerChooseList=(ArrayList)getIntent().getSerializableExtra("chooseCustomerResponsesList");//已选客户列表
            choosedSize=getIntent().getIntExtra("choosed_size",0);//已选客户个数
        }


        // 搜索历史
        searchAdapter = new CustomerSearchAdapter(this,historyBeans,
                new CustomerSearchAdapter.OnSearchClickListener() {
                    // A history tap fills the box and searches at once without calling
                    // addHistoryKey, so the entry keeps its place. setText runs first because the
                    // watcher it fires may show the keyboard; searchLoupan then hides it.
                    @Override
                    public void click(String searchResult) {
                        //用历史关键字重新搜索
                        ed_loupansearch.setText(searchResult);
                        searchLoupan(searchResult);
                    }
                });
        rv_loupansearch_history.setHasFixedSize(true);
        rv_loupansearch_history.setLayoutManager(new LinearLayoutManager(this));
        rv_loupansearch_history.setItemAnimator(new DefaultItemAnimator());
        rv_loupansearch_history.setAdapter(searchAdapter);
        // 显示搜索历史
        showHistory();

        // When the adapter reports a pick, its cm_id and is_add go back to the caller as a
        // RESULT_OK result and this screen closes.
        adapter = new ChooseCustomerAdapter(this,customerSearchList, choosedSize,
                (cmId, isAdd) -> {
                    searchAdapter.notifyDataSetChanged();
                    Intent intent=new Intent();
                    intent.putExtra("cm_id",cmId);
                    intent.putExtra("is_add",isAdd);
                    setResult(RESULT_OK,intent);
                    finish();
                });
        rv_loupansearch.setHasFixedSize(true);
        rv_loupansearch.setLayoutManager(new LinearLayoutManager(this));
        rv_loupansearch.setItemAnimator(new DefaultItemAnimator());
        rv_loupansearch.setAdapter(adapter);





        // The watcher is added only now, after both adapters exist, because afterTextChanged uses
        // searchAdapter.
        ed_loupansearch.addTextChangedListener(mTextWatcher);
        ed_loupansearch.setOnEditorActionListener((v, actionId, event)->{
            // Only the keyboard's search action is handled, and an empty box is ignored. Both
            // paths return false, so the event is not reported as consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
               //保存关键字
                if(TextUtils.isEmpty(ed_loupansearch.getText().toString()))
                {
                    return false;
                }
                // The keyword is saved before filtering, so a search with no matches still enters
                // the history.
                addHistoryKey(ed_loupansearch.getText().toString());
                //按关键字筛选客户
                searchLoupan(ed_loupansearch.getText().toString());
            }
            return false;
        });
    }
    /**
     *@discription 隐藏搜索历史,按姓名或手机号筛选已传入的客户
     */
    private void searchLoupan(String s){
        // Filtering runs locally over the passed list with a case-sensitive substring test on name
        // or phone. For example, keyword 138 keeps every customer whose phone contains 138. The
        // result list is cleared first, so matches never pile up across searches.
        loupan_search_history_rl.setVisibility(View.GONE);
        clear_loupan_search_history_ll.setClickable(false);
        rv_loupansearch.setVisibility(View.VISIBLE);
        customerSearchList.clear();
        for(ChooseCustomerResponse customerResponse:customerChooseList)
        {
            if(customerResponse.getCm_name().contains(s)||customerResponse.getCm_phone().contains(s))
            {
                customerSearchList.add(customerResponse);
            }
        }
        adapter.notifyDataSetChanged();
        KeyboardUtils.hideSoftInput(findViewById(R.id.ed_loupansearch)); //隐藏输入法
        //判断是否存在匹配客户,没有则显示空
        if(customerSearchList.size()>0)
        {
            showNullText(false);
        }else
        {
            showNullText(true);
        }
    }
    /**
     *@discription 添加搜索记录
     */
    private void addHistoryKey(String key) {
        // Keeps at most 10 keywords, newest first, with no repeats. For example, history [a, b, c]
        // plus b removes b and inserts it at the front, giving [b, a, c]. With 10 entries and a
        // new key, the last entry is dropped before the insert, leaving 10.
        SearchResultModel searchBean = new SearchResultModel();
        searchBean.setName(""+key);
        for(int i=0;i<historyBeans.size();i++){
            if(historyBeans.get(i).getName().equals(key)){
                historyBeans.remove(historyBeans.get(i));//删除已存在的历史记过
            }
        }
        if(historyBeans.size()==10){
            historyBeans.remove(historyBeans.get(historyBeans.size()-1)); //删除最早记录
        }

        historyBeans.add(0,searchBean);
        // The whole list is written back after each change, so the cached copy matches what is
        // shown.
        ACache.get(getApplicationContext()).put(mHistoryKey,historyBeans); //保存到关键字缓存
        searchAdapter.notifyDataSetChanged();
    }
    /**
     *@discription 设置显示历史
     */
    private void showHistory() {
        loupan_search_history_rl.setVisibility(View.VISIBLE);
        clear_loupan_search_history_ll.setClickable(true);
        rv_loupansearch.setVisibility(View.GONE);

        if (ACache.get(getApplicationContext()).getAsObject(mHistoryKey) != null) { //如果当前有数据
            search_loupan_history_null.setVisibility(View.GONE);
            loupan_search_history_ll.setVisibility(View.VISIBLE);
            // addAll keeps the adapter's reference to the same list; this runs from initParams.
            historyBeans.addAll((ArrayList<SearchResultModel>) ACache.get(getApplicationContext()).getAsObject(mHistoryKey));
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

    @Override
    public int initViews() {
        return R.layout.activity_loupan_search;
    }
    @Override
    public void loadData() {

    }

    /**
     *@discription 清除历史记录与取消搜索的点击处理
     */
    @OnClick({R.id.clear_loupan_search_history_ll,R.id.tv_loupansearch})
    public void onClick(View view) {
        // Clearing removes both the in-memory list and the cache entry, so afterTextChanged and a
        // reopened screen both find no history.
        switch (view.getId()) {
            case R.id.clear_loupan_search_history_ll: //清楚历史记录
                historyBeans.clear();
                searchAdapter.notifyDataSetChanged();
                ACache.get(getApplicationContext()).remove(mHistoryKey); //清楚缓存
                search_loupan_history_null.setVisibility(View.VISIBLE); //暂无记录
                loupan_search_history_ll.setVisibility(View.GONE);//搜索历史置空
                break;
            case R.id.tv_loupansearch: //取消搜索跳转到原来页面
                // Cancel closes without setResult, so the caller receives RESULT_CANCELED and no
                // extras.
                KeyboardUtils.hideSoftInput(view);
                finish();
                break;
        }
    }

    /**
    *@discription 控制无结果布局显示
    */
    protected void showNullText(boolean isShow){
        // true hides history and results and shows the empty layout. false hides only the empty
        // layout and leaves the other panels as callers set them.
        if(isShow){
            loupan_search_history_rl.setVisibility(View.GONE);
            rv_loupansearch.setVisibility(View.GONE);
            layout_no_searchresult.setVisibility(View.VISIBLE);
        }
        else{
            layout_no_searchresult.setVisibility(View.GONE);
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
