/*
 * Abstract activity base, built on SingleActivity, that gives screens a title bar with a back
 * button, a pull-to-refresh list with paging, empty-state views, a login gate and drawable tint
 * helpers. A subclass first calls initRefreshRecyclerView and initSwipeRefreshLayout once its
 * layout is in place. The refresh listener then routes a pull to reloadFirstPage or
 * onRefreshBottom, and both set mPageIndex before calling loadData, which subclasses override to
 * fetch that page. Paging stops only after a subclass has reported the total through setTotalSize.
 * The analytics hooks here do nothing.
 */
package com.jalrarix.xinfangbao.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.commonutils.BarUtils;

import java.util.HashMap;

/**
 * @功能描述：activity父类
 */
public abstract class BaseAppActivity extends SingleActivity {

    private TextView mTitle;//标题
    private ImageView mBtnLeft;//左侧返回按钮

    public SwipyRefreshLayout mRefresh;//refreshview
    protected RecyclerView mRecyclerView;//recyclerview
    protected TextView mContentNull;//没有数据的文字布局
    protected ImageView mContentNullImage;//没有数据的图片布局
    public RecyclerAdapter mAdapter;//适配器

    /**
     * Pages are counted from 1. Only reloadFirstPage and onRefreshBottom change this value.
     */
    public int mPageIndex = 1;//分页index
    protected int mPageSize = 20;//每页多少数据
    /**
     * -1 means the total is unknown, and then onRefreshBottom always requests another page.
     */
    private int mTotalSize = -1;//总共多少数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate, so the bar is darkened before the base class setup runs.
        // Only a subclass that returns -1 triggers it; the default returns 0.
        if (setStatusBarColor() == -1) {
            // 说明是浅色，变深色
            BarUtils.setDark(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置含有刷新标志的recyclerview
     */
    protected void initRefreshRecyclerView() {
        // The layout must already be set and must contain rv_list, or setAdapter throws. The
        // refresh layout and the empty views may be missing, and those fields are then left null.
        mAdapter = new RecyclerAdapter(this);
        mRecyclerView = _findViewById(R.id.rv_list);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Unlike the fragment base, which passes false here.
        mRecyclerView.setHasFixedSize(true);
        // Only looks the view up. The refresh listener is attached by initSwipeRefreshLayout.
        mRefresh = _findViewById(R.id.ptrl_swipelayout);
        mContentNull = _findViewById(R.id.tv_empty);
        mContentNullImage = _findViewById(R.id.iv_empty);
    }

    /**
     * 初始化swiperefreshlayout
     * @param direction 刷新方向
     */
    protected void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction) {
        mRefresh = _findViewById(R.id.ptrl_swipelayout);
        // Without a refresh layout in the view, no listener is attached and no pull triggers
        // loading.
        if (mRefresh == null) return;
        mRefresh.setDirection(direction); //设置通过下拉上拉刷新 top bottom both
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        // BOTTOM requests the next page. Any other direction reloads page 1 without scrolling,
        // unlike onRefreshTop.
        mRefresh.setOnRefreshListener(pulledDirection -> {
            if (pulledDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                onRefreshBottom();
            } else {
                reloadFirstPage();
            }
        });
    }

    /**
     * 设置数据总数
     *
     * @param totalSize 总共多少数据
     */
    protected void setTotalSize(int totalSize) {
        mTotalSize = totalSize;
    }

    /**
     * 显示没有数据的文字布局
     *
     * @param isShow
     */
    protected void showNullText(boolean isShow) {
        // Changes only the text view and leaves the empty image as it is, unlike showNullUi.
        if (mContentNull == null) return;
        if (isShow) {
            mContentNull.setVisibility(View.VISIBLE);
        } else {
            mContentNull.setVisibility(View.GONE);
        }
    }

    /**
     * 显示没有内容的文字
     *
     * @param isShow
     */
    public void showNullUi(boolean isShow) {
        // Showing the empty state also clears the adapter's data. Hiding it leaves the adapter as
        // it is.
        if (isShow) {
            if (mAdapter != null)
                mAdapter.setDataHolders(null);
            if (mContentNull != null) {
                mContentNull.setVisibility(View.VISIBLE);
            }
            if (mContentNullImage != null) {
                mContentNullImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mContentNull != null) {
                mContentNull.setVisibility(View.GONE);
            }
            if (mContentNullImage != null) {
                mContentNullImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 页面统计
     *
     * @return
     */
    public String getAnalyticsPageId() {
        // By default the page id is the fully qualified class name of the running subclass.
        return getClass().getName();
    }

    protected boolean needAnalytics() {
        return true;
    }

    /**
     * 事件统计
     *
     * @param event
     * @param string
     */
    public void AnalyticsClick(String event, HashMap string) {
        // The map is passed on through toString(), so the String overload receives text such as
        // "{key=value}". A null map throws NullPointerException here.
        AnalyticsClick(event, string.toString());
    }

    public void AnalyticsClick(String event, String string) {
    }

    public void AnalyticsClick(String event) {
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
        // The index is reset before loadData, because loadData reads mPageIndex to decide which
        // page to fetch.
        mPageIndex = 1;
        loadData();
    }

    /**
     * 上拉刷新，页数自增
     */
    public void onRefreshBottom() {
        // With a page size of 20 and a total of 45: page 1 gives 20 < 45, so page 2 loads; page 2
        // gives 40 < 45, so page 3 loads; page 3 gives 60 >= 45, so the spinner stops and a "no
        // more" toast shows. A total of -1 never stops paging. The stop branch uses mRefresh, so
        // the refresh layout must have been found.
        if (mPageIndex * mPageSize >= mTotalSize && mTotalSize != -1) {
            mRefresh.setRefreshing(false);
            Toast.makeText(this, getString(R.string.no_more), Toast.LENGTH_SHORT).show();
        } else {
            mPageIndex++;
            loadData();
        }
    }

    /**
     * Does nothing by default. Subclasses fetch the page given by mPageIndex.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public int setStatusBarColor() {
        return 0;
    }

    /**
     * 初始化title和back按钮
     *
     * @param resId 传入的string resid
     */
    protected void initTitle(int resId) {
        // Resolves the string resource and hands the text to the String overload.
        initTitle(getResources().getString(resId));
    }

    /**
     * 初始化标题{@link #initTitle}
     */
    protected void initTitle(String title) {
        // The layout must contain pub_title_text and pub_title_back. An empty or null title keeps
        // the text from the layout.
        mTitle = _findViewById(R.id.pub_title_text);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mBtnLeft = _findViewById(R.id.pub_title_back);
        // Any non-zero return swaps in a close icon tinted with the title text colour. The default
        // of 0 keeps the icon from the layout.
        if (defaultBackType() != 0) {
            // 使用关闭按钮做返回按钮
            mBtnLeft.setImageDrawable(getTintDrawable(R.mipmap.ic_close, R.color.title_text_color));
        }
        mBtnLeft.setOnClickListener(v -> finish());
    }

    protected int defaultBackType() {
        return 0;
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T _findViewById(int id) {
        return (T) findViewById(id);
    }

    public boolean isLogin() {
        return isLogin(true);
    }

    /**
     * 登录环境判断
     *
     * @param needLogin 是否需要登录
     * @return
     */
    public boolean isLogin(boolean needLogin) {
        // A user counts as logged in only when the stored user id is non-empty. A null or empty id
        // counts as logged out.
        if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            if (needLogin) {
                // Opens sign-in with a bottom slide-in animation. The method returns false whether
                // or not the screen was opened.
                startActivity(new Intent(this, SignInActivity.class));
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void startActivity(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    public void startActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * drawable染色
     *
     * @param drawable
     * @param color
     */
    public void setTintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, color));
    }

    /**
     * 获取染色的drawable
     *
     * @param drawable
     * @param color
     * @return
     */
    public Drawable getTintDrawable(int drawable, int color) {
        Drawable resDrawable = ContextCompat.getDrawable(this, drawable);
        // -1 is the value meaning "no tint", so the drawable is returned as it was loaded.
        if (color != -1) {
            setTintDrawable(resDrawable, color);
        }
        return resDrawable;
    }

    /**
     * 获取原来的drawable图片
     * 如果不想改变色值，比如默认的@mipmap，传入颜色值为-1
     *
     * @param drawable
     * @return
     */
    public Drawable getTintDrawable(int drawable) {
        // Passes -1, so the resource is returned untinted.
        return getTintDrawable(drawable, -1);
    }
}
