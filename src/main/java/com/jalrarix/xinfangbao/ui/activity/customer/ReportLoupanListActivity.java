/*
 * Shows the list of buildings fetched for the customer id passed as cm_id and lets the user tick
 * entries up to a cap, then acts on the selection in one of three modes chosen by the "from"
 * extra. The selection lives in two parallel lists, one of ids and one of names, and in the
 * choosed flag on each fetched item. getAddedList seeds the selection in mode "3", and
 * refreshAdater changes it both for taps passed up by the adapter callback and for the search
 * screen's result. On submit, mode "1" posts a report for the customer, mode "2" returns
 * comma-joined ids and names to the caller, and mode "3" checks the ids with the server and
 * returns the chosen items.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.ReportLoupanResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver;
import com.jalrarix.xinfangbao.ui.adapter.ReportLoupanAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 选择楼盘活动页面
 */
public class ReportLoupanListActivity extends SingleActivity {
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.ib_nav_right)
    ImageButton ib_nav_right;
    @BindView(R.id.swipy_loupanlist)
    SwipyRefreshLayout swipy_loupanlist;
    @BindView(R.id.rv_reportloupan_list)
    RecyclerView rv_reportloupan_list;
    @BindView(R.id.layout_no_report_loupan_list)
    LinearLayout layout_no_report_loupan_list;
    @BindView(R.id.ok_select_report_loupan_rl)
    RelativeLayout ok_select_report_loupan_rl;
    @BindView(R.id.ok_select_report_loupan_tx)
    TextView ok_select_report_loupan_tx;

    private ReportLoupanAdapter reportLoupanAdapter;
    /**
     * Passed to the adapter at construction; refreshLoupan clears and refills this same object
     * instead of assigning a new list, then notifies the adapter.
     */
    ArrayList<ReportLoupanResponse> reportLoupanResponseList;
    /**
     * Selected lp_id values in the order they were picked, parallel to loupanNameList; its size is
     * checked against max and decides whether the submit button is enabled.
     */
    private ArrayList<String> loupanList;
    private ArrayList<String> loupanNameList;
    /**
     * Items preselected by the caller under choose_loupan_key; getAddedList consumes them once and
     * then sets this to null.
     */
    private ArrayList<ReportLoupanResponse> addedLoupanList;
    /**
     * Mode string from the intent ("1", "2" or "3"); it picks the button text, the title, the cap
     * and the submit action.
     */
    private String from;
    /**
     * Selection cap: 10 in mode "3", 3 in every other mode.
     */
    private int max;
    /**
     * Created in reportFromCustomer's onSubscribe and set back to null by its dismiss listener.
     */
    NetworkLoadingDialog loadingDialog;
    @Inject
    RetrofitImpl retrofitImpl;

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
        // Views must be bound before any of the view fields below are touched.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            addedLoupanList = getIntent().getParcelableArrayListExtra("choose_loupan_key");
        }
        // Mode "1" and modes "2"/"3" get different labels; any other value keeps the layout's own
        // text.
        if (from.equals("1")) {
            ok_select_report_loupan_tx.setText("立即报备");
        } else if (from.equals("2") || from.equals("3")) {
            ok_select_report_loupan_tx.setText("确定");
        }
        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        // Mode "3" starts with submit enabled even with nothing chosen, matching refreshAdater,
        // which keeps it enabled in that mode; other modes start disabled until something is
        // picked.
        if (from.equals("3")) {
            max = 10;
            tv_nav_title.setText("添加楼盘");
            ok_select_report_loupan_rl.setClickable(true);
            ok_select_report_loupan_rl.setBackgroundResource(R.color.colorAccent);
        } else {
            max = 3;
            tv_nav_title.setText("报备楼盘");
            ok_select_report_loupan_rl.setClickable(false);
            ok_select_report_loupan_rl.setBackgroundResource(R.color.bule_7fceff);
        }
        ib_nav_right.setVisibility(View.VISIBLE);
        ib_nav_right.setClickable(true);
        ib_nav_right.setImageResource(R.mipmap.search_gray);
        //添加数据
        reportLoupanResponseList = new ArrayList<>();
        //添加数据
        loupanList = new ArrayList<>();
        loupanNameList = new ArrayList<>();
        //设置刷新动画颜色
        swipy_loupanlist.setColorSchemeResources(R.color.colorAccent);
        // A pull in either direction refetches the whole list.
        swipy_loupanlist.setOnRefreshListener((SwipyRefreshLayoutDirection direction) -> {
            refreshLoupan();
        });
        //设置样式
        rv_reportloupan_list.setHasFixedSize(true);
        rv_reportloupan_list.setLayoutManager(new LinearLayoutManager(this));
        rv_reportloupan_list.setItemAnimator(new DefaultItemAnimator());
        //添加适配器
        reportLoupanAdapter = new ReportLoupanAdapter(this, reportLoupanResponseList, loupanList.size(), (loupanId, loupanName, isAdd) -> {
            refreshAdater(loupanId, loupanName, isAdd);
        });
        // The spinner shows until the first fetch reaches onNext or onError, both of which clear
        // it.
        swipy_loupanlist.setRefreshing(true);
        rv_reportloupan_list.setAdapter(reportLoupanAdapter);

    }

    @Override
    public void loadData() {
        refreshLoupan();
    }

    /**
     * 刷新楼盘列表数据
     */
    private void refreshLoupan() {
        // Refetches the full list for the customer in the cm_id extra; this runs on first load and
        // on every pull.
        retrofitImpl.getChooseLouPan("getChooseLouPan", getIntent().getStringExtra("cm_id"))
                .compose(Retrofit2Utils.backgroundList()).compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<List<ReportLoupanResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ReportLoupanResponse> reportLoupanResponseList) {
                        // An empty result leaves the previous items in place and only shows the
                        // empty layout alongside them.
                        if (reportLoupanResponseList.size() > 0) {
                            ReportLoupanListActivity.this.reportLoupanResponseList.clear();
                            ReportLoupanListActivity.this.reportLoupanResponseList.addAll(reportLoupanResponseList);
                            // Reapplies the selection by lp_id, so items ticked before a refresh
                            // stay ticked on the new objects.
                            for (ReportLoupanResponse loupan : ReportLoupanListActivity.this.reportLoupanResponseList) {
                                if (loupanList.contains(loupan.getLp_id())) {
                                    loupan.setChoosed(true);
                                }
                            }
                            // Runs after the reapply; in mode "3" on the first load it overwrites
                            // both selection lists with the caller's preselection.
                            getAddedList();
                            swipy_loupanlist.setVisibility(View.VISIBLE);
                            layout_no_report_loupan_list.setVisibility(View.GONE);
                            reportLoupanAdapter.notifyDataSetChanged();
                        } else {
                            layout_no_report_loupan_list.setVisibility(View.VISIBLE);
                            swipy_loupanlist.setVisibility(View.VISIBLE);
                        }

                        swipy_loupanlist.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipy_loupanlist.setRefreshing(false);
                        // A NetworkException carries a message meant for display; any other error
                        // gets the generic text.
                        if (e instanceof NetworkException) {
                            Toast.makeText(ReportLoupanListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ReportLoupanListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only in mode "3", on the first non-empty load. It marks items passed in under
     * choose_loupan_key as chosen, matching by lp_id, and rebuilds the id and name lists from them.
     * Those lists then follow server order, not the passed-in order.
     */
    private void getAddedList() {
        if (from.equals("3")) {
            if (addedLoupanList != null && addedLoupanList.size() > 0) {
                loupanList.clear();
                loupanNameList.clear();
                for (ReportLoupanResponse reportLoupanResponse : reportLoupanResponseList) {
                    for (ReportLoupanResponse addedLoupan : addedLoupanList) {
                        if (addedLoupan.getLp_id().equals(reportLoupanResponse.getLp_id())) {
                            reportLoupanResponse.setChoosed(true);
                            loupanList.add(reportLoupanResponse.getLp_id());
                            loupanNameList.add(reportLoupanResponse.getLp_name());
                        }
                    }
                }
                addedLoupanList = null;
            }
        }
    }

    @OnClick({R.id.ib_nav_left, R.id.ib_nav_right, R.id.ok_select_report_loupan_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            // The search screen receives the full list and the current count; its pick comes back
            // through onActivityResult under request code 1019.
            case R.id.ib_nav_right://点击进入搜索
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("loupanlist", reportLoupanResponseList);
                bundle.putInt("choosed_size", loupanList.size());
                intent.setClass(this, ReportLoupanSearchActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1019);
                break;
            case R.id.ok_select_report_loupan_rl://点击报备楼盘
                // Submit is dispatched by mode. Only modes "1" and "3" contact the server; mode
                // "2" returns strings to the caller without a request.
                if (from.equals("1")) {
                    reportFromCustomer();
                } else if (from.equals("2")) {
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    // Both values are comma-joined strings, for example ids ["12","7"] are sent as
                    // "12,7".
                    bundle1.putSerializable("loupan_list", changeLoupanIds());
                    bundle1.putSerializable("loupan_name_list", changeLoupanNames());
                    intent1.putExtras(bundle1);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else if (from.equals("3")) {
                    addLoupan(changeLoupanIds());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the comma-joined ids to loupanCheckData. Only on success does it return the chosen
     * item objects under loupan_list and close; errors go to BaseObserver, which is not overridden
     * here.
     */
    private void addLoupan(String loupanIds) {
        retrofitImpl.loupanCheckData("loupanCheckData", loupanIds)
                .compose(Retrofit2Utils.emptyBackgroundList()).compose(Retrofit2Utils.withSchedulers())
                .subscribe(new BaseObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("loupan_list", chooseLoupan());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * 客源报备楼盘
     */
    private void reportFromCustomer() {
        // Reports the selected ids for the cm_id customer while a loading dialog is shown.
        retrofitImpl.newReportFromCutomer("newReportFromCutomer1", getIntent().getStringExtra("cm_id"), changeLoupanIds())
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(new Observer<EmptyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // If showing the dialog throws, the exception is only printed, so the request
                // still goes ahead.
                loadingDialog = NetworkLoadingDialog.getInstance();
                loadingDialog.setDialogDismissListener(() -> {
                    loadingDialog = null;
                });
                try {
                    loadingDialog.show(ReportLoupanListActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(EmptyResponse response) {
                // Finishing is moved into the dismiss listener, so the activity sets RESULT_OK and
                // closes only once the dialog showing the server message is dismissed.
                loadingDialog.setDialogDismissListener(() -> {
                    loadingDialog = null;
                    setResult(RESULT_OK);
                    finish();
                });
                loadingDialog.closeWithText(response.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes with a message, but the activity and the selection
                // stay as they are, so the user can submit again.
                if (e instanceof NetworkException) {
                    loadingDialog.closeWithText(e.getMessage());
                } else {
                    loadingDialog.closeWithText("网络异常，请稍后再试");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 把已选楼盘的lp_id用逗号拼接
     */
    private String changeLoupanIds() {
        // Example: ["12","7"] builds "12,7," and the trailing comma is cut to give "12,7"; an
        // empty selection returns "" because the buffer never ends with a comma.
        StringBuffer stringBuffer = new StringBuffer();
        for (String loupan : loupanList) {
            stringBuffer.append(loupan + ",");
        }
        String loupanIds = "";
        if (stringBuffer.toString().endsWith(",")) {//如果结尾为逗号,则去除
            loupanIds = stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return loupanIds;
    }

    /**
     * 把已选楼盘的lp_name用逗号拼接
     */
    private String changeLoupanNames() {
        // Same joining as changeLoupanIds, applied to names, so the two strings line up entry by
        // entry.
        StringBuffer stringBuffer = new StringBuffer();
        for (String loupan : loupanNameList) {
            stringBuffer.append(loupan + ",");
        }
        String loupanIds = "";
        if (stringBuffer.toString().endsWith(",")) {//如果结尾为逗号,则去除
            loupanIds = stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return loupanIds;
    }

    /**
     * 选择的楼盘列表
     */
    private ArrayList<ReportLoupanResponse> chooseLoupan() {
        // Picks items by their choosed flag in server order rather than from loupanList, so it
        // returns full objects; this local list hides the field of the same name.
        ArrayList<ReportLoupanResponse> loupanList = new ArrayList<>();
        for (ReportLoupanResponse reportLoupanResponse : reportLoupanResponseList) {
            if (reportLoupanResponse.isChoosed()) {
                loupanList.add(reportLoupanResponse);
            }
        }
        return loupanList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search screen counts; its extras go down the same path as an
        // adapter tap, and a missing is_add defaults to false, which means a removal.
        if (requestCode == 1019 && resultCode == RESULT_OK) {
            refreshAdater(data.getStringExtra("loupanId"), data.getStringExtra("loupanName"), data.getBooleanExtra("is_add", false));
        }
    }

    /**
     * 刷新adapter，并设置界面提交按钮可用或者不可用
     */
    private void refreshAdater(String loupanId, String loupanName, boolean isAdd) {
        if (isAdd) {
            // Cap check: with max 3 and three already chosen, a fourth add is refused with a toast
            // naming the limit, and the lists stay unchanged.
            if (loupanList.size() < max) {//未达上限则加入已选
                loupanList.add(loupanId);
                loupanNameList.add(loupanName);
                for (ReportLoupanResponse reportLoupanResponse : reportLoupanResponseList) {
                    if (reportLoupanResponse.getLp_id().equals(loupanId)) {
                        reportLoupanResponse.setChoosed(true);
                    }
                }
            } else {//已达上限则提示
                if (from.equals("3")) {
                    Toast.makeText(ReportLoupanListActivity.this, "最多添加" + max + "个主推楼盘", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReportLoupanListActivity.this, "最多选择" + max + "个楼盘", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // ArrayList.remove(Object) drops only the first equal entry from each list.
            loupanList.remove(loupanId);
            loupanNameList.remove(loupanName);
            for (ReportLoupanResponse reportLoupanResponse : reportLoupanResponseList) {
                if (reportLoupanResponse.getLp_id().equals(loupanId)) {
                    reportLoupanResponse.setChoosed(false);
                }
            }
        }
        // The adapter gets the new count and a redraw after every call, including a refused add.
        reportLoupanAdapter.setSelectedNum(loupanList.size());
        reportLoupanAdapter.notifyDataSetChanged();
        // Enabled when anything is chosen, or always in mode "3", which lets an empty selection be
        // submitted there.
        if (loupanList.size() > 0 || from.equals("3")) {//如果没选，则添加按钮不可用，否则可点击
            ok_select_report_loupan_rl.setBackgroundResource(R.color.colorAccent);
            ok_select_report_loupan_rl.setClickable(true);
        } else {
            ok_select_report_loupan_rl.setBackgroundResource(R.color.bule_7fceff);
            ok_select_report_loupan_rl.setClickable(false);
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
