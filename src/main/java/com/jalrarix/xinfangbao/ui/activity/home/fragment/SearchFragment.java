/*
 * Shows a refreshable list of project search results for a query passed in by its host.
 * startSearch stores the query and calls loadData, which sends a paged request through the
 * injected homeApiImpl, or only stops the refresh spinner when the query is empty. Each page of
 * results is wrapped in HouseInfoDataHolder items, which replace the adapter contents on page 1
 * and are appended on later pages. showFragment hides and shows the fragment itself and tracks the
 * visible state in mHasShowFragment, so repeated calls with the same value do nothing.
 */
package com.jalrarix.xinfangbao.ui.activity.home.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.BaseAppFragment;
import com.jalrarix.xinfangbao.bean.HouseInfoModel;
import com.jalrarix.xinfangbao.impl.HomeApiImpl;
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver;
import com.jalrarix.xinfangbao.ui.activity.home.holder.HouseInfoDataHolder;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.network.Retrofit2Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends BaseAppFragment {
    /**
     * Starts true, so a first showFragment(true) does nothing; only after showFragment(false) can
     * a later show run a transaction.
     */
    private boolean mHasShowFragment = true;
    private EditText edit_query;

    /**
     * Query read by loadData; null or empty means no request is sent.
     */
    private String mSearch;


    @Inject
    HomeApiImpl homeApiImpl;

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusFragment().inject(this);

        super.initRefreshRecyclerView();
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.TOP);

        //列表滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void init(EditText edit_query) {
        this.edit_query = edit_query;
    }

    public void showFragment(boolean isShow) {
        // A transaction runs only when the state changes. commitAllowingStateLoss lets it run even
        // after the host has saved its state, but then the change may be lost on restore.
        if (isShow && !mHasShowFragment) {
            mHasShowFragment = true;
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
            showNullUi(false);
        } else if (!isShow && mHasShowFragment) {
            mHasShowFragment = false;
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public void startSearch(String search) {
        mSearch = search;
        loadData();
    }

    @Override
    public void loadData() {
        // With an empty query no request will stop the spinner, so a pull-to-refresh would leave
        // it running; it is turned off here instead.
        if (!TextUtils.isEmpty(mSearch)) {
            search();
        } else {
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
        }
    }

    private void search() {
        // Posted to the view's message queue, so it runs on the UI thread after the current work.
        mRefresh.post(() -> mRefresh.setRefreshing(true));
        // Requests page mPageIndex of size mPageSize. The observer is built without an activity,
        // so BaseObserver opens no loading dialog and reports errors as a toast.
        homeApiImpl.getSearchProject("getSearchProject",
                mPageIndex,
                mPageSize,
                mSearch,
                null,
                null,
                null,
                null)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new BaseObserver<List<HouseInfoModel>>() {
                    @Override
                    public void onNext(List<HouseInfoModel> houseInfoModels) {
                        // Results that arrive after the fragment's view is gone are dropped,
                        // because showData touches the list views.
                        if (getView() == null) {
                            return;
                        }
                        showData(houseInfoModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super shows the error toast. The spinner is stopped here because
                        // showData is never reached on failure.
                        super.onError(e);
                        if (getView() == null) {
                            return;
                        }
                        mRefresh.post(() -> mRefresh.setRefreshing(false));
                    }
                });
    }

    private void showData(List<HouseInfoModel> houseInfoModels) {
        List<RecyclerDataHolder> list = new ArrayList();
        for (HouseInfoModel item : houseInfoModels) {
            list.add(new HouseInfoDataHolder(item));
        }

        // Example: page 1 with 0 items calls showNullUi(true). Page 2 with 0 items calls
        // showNullUi(false) and appends nothing, so the earlier rows stay.
        if (mPageIndex == 1 && houseInfoModels.size() == 0) {
            showNullUi(true);
        } else {
            showNullUi(false);
        }

        if (mPageIndex > 1) {
            mAdapter.addDataHolder(list);
        } else {
            mAdapter.setDataHolders(list);
        }

        // Stopped after the adapter is updated, and also when the result is empty.
        mRefresh.post(() -> mRefresh.setRefreshing(false));
    }

    @Override
    public int initViews() {
        return R.layout.base_refresh_recycler_view_no_title;
    }

    @Override
    protected boolean needAnalytics() {
        return false;
    }
}
