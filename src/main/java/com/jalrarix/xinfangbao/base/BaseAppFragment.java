/*
 * Fragment counterpart of the activity base: it gives a paged refresh list, empty-state views, a
 * login gate, tint helpers and no-op analytics hooks. View lookups go through the view field
 * inherited from BaseFragment, so they return null until that view exists. A pull on the refresh
 * layout is routed to reloadFirstPage or onRefreshBottom, which set mPageIndex and call the
 * overridable loadData. Unlike the activity base, onRefreshBottom never checks the total, and that
 * total defaults to 0 and is only stored and returned. closeBackStackFragment pops the top
 * back-stack entry straight away.
 */
package com.jalrarix.xinfangbao.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.basefrag.BaseFragment;

import java.util.HashMap;

public abstract class BaseAppFragment extends BaseFragment{

    public SwipyRefreshLayout mRefresh;//refreshview
    public RecyclerView mRecyclerView;//recyclerview
    /**
     * Kept as a protected field, so subclasses use the same manager the list is laid out with.
     */
    protected LinearLayoutManager mManager;
    protected TextView mContentNull;//没有数据的文字布局
    protected ImageView mContentNullImage;//没有数据的图片布局
    public RecyclerAdapter mAdapter;//适配器

    public int mPageIndex=1;//分页index
    protected int mPageSize=20;//每页多少数据
    /**
     * Written only by setTotalSize and read only through getTotalSize. onRefreshBottom does not
     * consult it.
     */
    private int mTotalSize = 0;

    /**
     * 设置含有刷新标志的recyclerview
     */
    protected void initRefreshRecyclerView(){
        // Needs the fragment to be attached and its view to exist. Otherwise _findViewById returns
        // null and setAdapter throws.
        mAdapter=new RecyclerAdapter(getContext());
        mRecyclerView=_findViewById(R.id.rv_list);
        mRecyclerView.setAdapter(mAdapter);
        mManager=new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mManager);
        // Unlike the activity base, which passes true here.
        mRecyclerView.setHasFixedSize(false);

        // mRefresh is not looked up here. initSwipeRefreshLayout does that and attaches the
        // listener.
        mContentNull=_findViewById(R.id.tv_empty);
        mContentNullImage = _findViewById(R.id.iv_empty);
    }

    /**
     * 设置数据总数
     * @param totalSize
     */
    protected void setTotalSize(int totalSize){
        mTotalSize=totalSize;
    }

    protected int getTotalSize() {
        return mTotalSize;
    }

    /**
     * 显示没有内容的文字
     * @param isShow
     */
    public void showNullUi(boolean isShow){
        if(isShow){
            // Showing the empty state also clears the adapter's data.
            if(mAdapter!=null)
                mAdapter.setDataHolders(null);
            if(mContentNull!=null){
                mContentNull.setVisibility(View.VISIBLE);
            }
            if (mContentNullImage != null) {
                mContentNullImage.setVisibility(View.VISIBLE);
            }
        } else{
            if(mContentNull!=null){
                mContentNull.setVisibility(View.GONE);
            }
            if (mContentNullImage != null) {
                mContentNullImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示没有数据的文字布局
     *
     * @param isShow
     */
    protected void showNullText(boolean isShow) {
        if (mContentNull == null) return;
        if (isShow) {
            mContentNull.setVisibility(View.VISIBLE);
        } else {
            mContentNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    protected boolean needAnalytics() {
        return true;
    }

    protected String getAnalyticsPageId() {
        return getClass().getName();
    }

    public void AnalyticsClick(String event, HashMap string) {
        // The map is passed on through toString(). A null map throws NullPointerException.
        AnalyticsClick(event, string.toString());
    }

    public void AnalyticsClick(String event) {

    }

    public void AnalyticsClick(String event, String string) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化swiperefreshlayout
     *
     * @param direction 刷新方向
     */
    protected void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction) {
        // Without a refresh layout, the method returns and no pull triggers loading.
        mRefresh = _findViewById(R.id.ptrl_swipelayout);
        if (mRefresh == null) return;
        mRefresh.setDirection(direction); //设置通过下拉上拉刷新 top bottom both
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        // BOTTOM requests the next page. Any other direction reloads page 1.
        mRefresh.setOnRefreshListener(pulledDirection -> {
            if (pulledDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                onRefreshBottom();
            } else {
                reloadFirstPage();
            }
        });
    }

    protected boolean isLogin() {
        return isLogin(true);
    }

    /**
     * 登录环境判断
     *
     * @param needLogin 是否需要登录
     * @return
     */
    protected boolean isLogin(boolean needLogin) {
        // A null or empty stored user id counts as logged out.
        if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            if (needLogin) {
                // The sign-in screen is started from the fragment, but the animation is overridden
                // on the host activity, so getActivity() must not be null here.
                startActivity(new Intent(getActivity(), SignInActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_bottom_in, R.anim.anim_no);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 下来刷新，重置回第一页
     */
    public void onRefreshTop() {
        // Scrolls to the top first, then reloads page 1.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // Reset before loadData, because loadData reads mPageIndex.
        mPageIndex = 1;
        loadData();
    }

    /**
     * 上拉刷新，页数自增
     */
    public void onRefreshBottom() {
            // There is no bound check. Page 3 becomes page 4 whatever the total, so any
            // end-of-data handling is left to loadData.
            mPageIndex++;
            loadData();
    }

    /**
     * drawable染色
     *
     * @param drawable
     * @param color
     */
    public void setTintDrawable(Drawable drawable, int color) {
        // getContext() must not be null, so this needs an attached fragment.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), color));
    }

    /**
     * 获取染色的drawable
     *
     * @param drawable
     * @param color
     * @return
     */
    public Drawable getTintDrawable(int drawable, int color) {
        Drawable resDrawable = ContextCompat.getDrawable(getContext(), drawable);
        if (color != -1) {
            setTintDrawable(resDrawable, color);
        }
        return resDrawable;
    }

    public <T extends View> T _findViewById(int id) {
        // Returns null until the inherited view field has been set.
        if (view == null) return null;
        return (T) view.findViewById(id);
    }

    public void startActivity(Class target) {
        // The activity is started through the context, not through the fragment's own
        // startActivity.
        getContext().startActivity(new Intent(getContext(), target));
    }

    public void closeBackStackFragment() {
        // The manager may be null once the fragment is detached. A pop happens only when the back
        // stack has entries, and it runs synchronously.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate();
            }
        }
    }
}
