/*
 * initParams injects retrofitImpl, reads the group type, builds the list over beans and sends
 * setAllRead once. loadData fetches page mPageIndex of mPageSize messages, and addWithDays appends
 * them to beans, a mixed list of String day headers and MsgListResponse rows drawn by
 * MessageListAdapter. delete removes a row and keeps the headers matching their rows. Every
 * request goes into disposables, which onDestroy disposes.
 */
package com.jalrarix.xinfangbao.ui.activity.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.BaseAppActivity;
import com.jalrarix.xinfangbao.bean.MsgListResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity;
import com.jalrarix.xinfangbao.ui.adapter.MessageListAdapter;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One group of the server's messages (extra "type": "2" customers, "3" system, "5" houses), newest
 * first under a header for each day, 20 a page; opening the group marks it read.
 */
public class MessageListActivity extends BaseAppActivity implements MessageListAdapter.OnMessageCtrolListener {
    @Inject
    RetrofitImpl retrofitImpl;

    /**
     * A String entry is a day header holding epoch milliseconds as text, and a MsgListResponse
     * entry is a message. Each change here is followed by notifyDataSetChanged on the adapter
     * built over this list.
     */
    private final ArrayList<Object> beans = new ArrayList<>();
    /**
     * Holds every request so that onDestroy can dispose them all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MessageListAdapter adapter;
    private String type;

    @Override
    public int initViews() {
        return R.layout.activity_messagelist;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        // Any type other than "2" or "5", null included, gets the system title.
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_nav_title)).setText("2".equals(type) ? "客户消息" : "5".equals(type) ? "房源消息" : "系统消息");
        ImageButton back = findViewById(R.id.ib_nav_left);
        back.setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this, beans, this);
        mRecyclerView.setAdapter(adapter);
        mContentNull = findViewById(R.id.tv_empty);
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);
        // Result and error are both ignored, so a failure only leaves the group unread, with no
        // message shown.
        disposables.add(retrofitImpl.setAllRead("setAllRead", type)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(r -> { }, e -> { }));
    }

    @Override
    public void loadData() {
        // page is captured, so the callbacks judge the page they asked for even if mPageIndex
        // changes meanwhile.
        int page = mPageIndex;
        disposables.add(retrofitImpl.messageList("messageList", type, String.valueOf(page), String.valueOf(mPageSize))
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(list -> {
                    if (mRefresh != null) mRefresh.setRefreshing(false);
                    // Page 1 replaces the list. An empty later page steps mPageIndex back by one,
                    // so the next load asks for that same page again.
                    if (page == 1) {
                        beans.clear();
                    } else if (list.isEmpty()) {
                        mPageIndex--;
                        ToastUtils.showShort(R.string.no_more);
                    }
                    addWithDays(list);
                    adapter.notifyDataSetChanged();
                    showNullText(beans.isEmpty());
                }, e -> {
                    if (mRefresh != null) mRefresh.setRefreshing(false);
                    // A failed later page also steps mPageIndex back by one, for example 3 goes
                    // back to 2. Page 1 keeps its index.
                    if (page > 1) mPageIndex--;
                    // An empty or null error message falls back to the network error text.
                    ToastUtils.showShort(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.app_network_error) : e.getMessage());
                }));
    }

    /** Appends the rows, each day's first row under a header holding its time in milliseconds. */
    private void addWithDays(List<MsgListResponse> list) {
        // Two times on the same calendar day in the device's default time zone give the same
        // yyyyMMdd text.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String lastDay = null;
        // Walks back from the end, skipping headers, to find the last message row. A new page that
        // continues the same day then gets no second header. An empty beans leaves lastDay null,
        // so the first row always gets a header.
        for (int i = beans.size() - 1; i >= 0 && lastDay == null; i--) {
            if (beans.get(i) instanceof MsgListResponse) lastDay = day.format(new Date(millis((MsgListResponse) beans.get(i))));
        }
        for (MsgListResponse msg : list) {
            String d = day.format(new Date(millis(msg)));
            // Rows from days A, A, B give header A, row, row, header B, row. Each header holds the
            // milliseconds of its day's first row.
            if (!d.equals(lastDay)) {
                beans.add(String.valueOf(millis(msg)));
                lastDay = d;
            }
            beans.add(msg);
        }
    }

    private static long millis(MsgListResponse msg) {
        try {
            // dateline is seconds as text and is turned into milliseconds, so "60" gives 60000.
            // Empty or unparsable text gives 0, which falls on the epoch's day.
            return TextUtils.isEmpty(msg.getDateline()) ? 0 : Long.parseLong(msg.getDateline()) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes the row out of the list, and its day's header when it was the day's last row. */
    @Override
    public void delete(int pos) {
        // Positions outside beans are ignored.
        if (pos < 0 || pos >= beans.size()) return;
        beans.remove(pos);
        // After the removal, pos points at the item that followed. The header goes only when it
        // sits directly above and the next item is another header or the list end. For example,
        // deleting index 1 of [H, r, H2, r2] leaves [H, H2, r2], and then H is removed too.
        boolean headerAbove = pos > 0 && beans.get(pos - 1) instanceof String;
        boolean rowBelow = pos < beans.size() && beans.get(pos) instanceof MsgListResponse;
        if (headerAbove && !rowBelow) beans.remove(pos - 1);
        adapter.notifyDataSetChanged();
        showNullText(beans.isEmpty());
    }

    @Override
    public void read(int pos) {
    }

    /** A system message about a post opens that post. */
    @Override
    public void onItemClick(View view, int pos, MsgListResponse item) {
        // Opens the post with the row's dy_id, whatever the group type.
        DynamicDetailActivity.Companion.startActivity(this, item.getDy_id());
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops every pending request, so none of their callbacks reach the views after
        // the screen is destroyed.
        disposables.dispose();
    }
}
