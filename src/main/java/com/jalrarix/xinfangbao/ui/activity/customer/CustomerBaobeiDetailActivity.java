/*
 * Shows one report record, identified by the cp_id extra, as a four-stage progress track, customer
 * and project details, a remarks list and up to two action buttons, all filled from a single
 * detail request. initParams binds the views, reads the extras and picks the request method name
 * from come_from. refreshView fetches the record and setData renders it into the shared
 * baobeiDetailResponse, which the click handlers read later. An action button either opens a
 * follow-up screen with cp_id, or asks for confirmation through a ChoiceDialog and then sends a
 * request; that request reports its result in the shared loadingDialog and then reloads directly
 * or through a ZcResponse posted on EventBus. A RESULT_OK from the remark screen, or any delivered
 * ZcResponse event, also triggers refreshView.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.CustomersBaobeiDetailResponse;
import com.jalrarix.xinfangbao.bean.ZcResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.ui.activity.field.BaobeiCheckActivity;
import com.jalrarix.xinfangbao.ui.activity.field.DKFailedActivity;
import com.jalrarix.xinfangbao.ui.activity.field.DKPassActivity;
import com.jalrarix.xinfangbao.ui.activity.field.QYPassActivity;
import com.jalrarix.xinfangbao.ui.adapter.CustomerBaobeiDetailAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerBaobeiDetailActivity extends SingleActivity {
    /**
     * Injected from the activity-scoped component in initParams, so it stays null until initParams
     * has run; every request in this class goes through it.
     */
    @Inject
    RetrofitImpl retrofitImpl;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_right)
    TextView tv_nav_right;

    @BindView(R.id.iv_baobei_detail1_line1)
    ImageView iv_baobei_detail1_line1;
    @BindView(R.id.iv_baobei_detail_small_circle1)
    ImageView iv_baobei_detail_small_circle1;
    @BindView(R.id.iv_baobei_detail1_line2)
    ImageView iv_baobei_detail1_line2;
    @BindView(R.id.iv_baobei_detail2_line1)
    ImageView iv_baobei_detail2_line1;
    @BindView(R.id.iv_baobei_detail_small_circle2)
    ImageView iv_baobei_detail_small_circle2;
    @BindView(R.id.iv_baobei_detail2_line2)
    ImageView iv_baobei_detail2_line2;
    @BindView(R.id.iv_baobei_detail3_line1)
    ImageView iv_baobei_detail3_line1;
    @BindView(R.id.iv_baobei_detail3_line2)
    ImageView iv_baobei_detail3_line2;

    @BindView(R.id.tv_baobei_detail1)
    TextView tv_baobei_detail1;
    @BindView(R.id.tv_baobei_detail_desp1)
    TextView tv_baobei_detail_desp1;
    @BindView(R.id.tv_baobei_detail2)
    TextView tv_baobei_detail2;
    @BindView(R.id.tv_baobei_detail_desp2)
    TextView tv_baobei_detail_desp2;
    @BindView(R.id.tv_baobei_detail3)
    TextView tv_baobei_detail3;
    @BindView(R.id.tv_baobei_detail_desp3)
    TextView tv_baobei_detail_desp3;
    @BindView(R.id.tv_baobei_detail4)
    TextView tv_baobei_detail4;
    @BindView(R.id.tv_baobei_detail_desp4)
    TextView tv_baobei_detail_desp4;

    @BindView(R.id.baobei_detail_operate_ll)
    LinearLayout baobei_detail_operate_ll;
    @BindView(R.id.baobei_detail_operate_tx)
    TextView    baobei_detail_operate_tx;

    @BindView(R.id.baobei_detail_field_operate_ll)
    LinearLayout baobei_detail_field_operate_ll;

    @BindView(R.id.baobei_detail_field_operate_no_tx)
    TextView baobei_detail_field_operate_no_tx;
    @BindView(R.id.baobei_detail_field_operate_yes_tx)
    TextView baobei_detail_field_operate_yes_tx;


    @BindView(R.id.customer_report_detail_name_name)
    TextView customer_report_detail_name_name;
    @BindView(R.id.customer_report_detail_name_loupan)
    TextView customer_report_detail_name_loupan;

    @BindView(R.id.customer_report_detail_name_jjr)
    TextView customer_report_detail_name_jjr;//经纪人备注
    @BindView(R.id.customer_report_detail_name_customer)
    TextView customer_report_detail_name_customer;//客户备注
    @BindView(R.id.layout_customer_report_detail_comp)
    RelativeLayout layout_customer_report_detail_comp;
    @BindView(R.id.customer_report_detail_name_comp)
    TextView customer_report_detail_name_comp;

    @BindView(R.id.customer_report_detail_name_name2_ll)
    RelativeLayout customer_report_detail_name_name2_ll;
    @BindView(R.id.customer_report_detail_name_name2)
    TextView customer_report_detail_name_name2;

    /**
     * Pull-to-refresh container; its refresh listener and the onSubscribe, onNext and onError
     * callbacks of refreshView turn the spinner on and off.
     */
    @BindView(R.id.swipy_baobei_detail_list)
    SwipyRefreshLayout swipy_baobei_detail_list;
    @BindView(R.id.rv_baobei_detail_list)
    RecyclerView rv_baobei_detail_list;
    /**
     * Backing list handed to customerBaobeiDetailAdapter at construction; setData refills this
     * same instance instead of assigning a new one, then notifies the adapter.
     */
    private ArrayList<CustomersBaobeiDetailResponse.RemarkEntity> customerBaobeiDetailList;
    private CustomerBaobeiDetailAdapter customerBaobeiDetailAdapter;

    /**
     * Latest detail record. It starts as an empty instance so the click handlers have an object to
     * read before the first response arrives, and each non-null response replaces it wholesale.
     */
    private CustomersBaobeiDetailResponse baobeiDetailResponse;

    /**
     * Read from the cp_id extra, sent with every request and passed on to each follow-up screen;
     * when it is null or empty, refreshView stops with a toast instead of requesting.
     */
    private String cp_id;//客户cp_id
    /**
     * When it equals "zc", it selects the getDetailByZC request and makes setData show the extra
     * agent, remark and company rows; null or any other value takes the default path.
     */
    private String come_from;//来源
    /**
     * Request method name passed as the first argument of getNewBaoBeiNewDetail; it is fixed once
     * in initParams and reused on every reload.
     */
    private String method;

    /**
     * Shared by the four action requests: each creates it in onSubscribe, and its dismiss listener
     * sets it back to null. Only one reference is held at a time, and a new request replaces it.
     */
    NetworkLoadingDialog loadingDialog;

    /**
     * Text colors of desp1 to desp4 as inflated, in that order, captured once so setData can reset
     * all four before it highlights the current stage.
     */
    private ColorStateList[] despDefaultColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_baobei_detail;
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
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(CustomerBaobeiDetailActivity.this);
        // Binding must come before the color capture on the next line, which reads the bound desp
        // views; the injection above must also come before any request.
        ButterKnife.bind(this);
        despDefaultColors = new ColorStateList[]{tv_baobei_detail_desp1.getTextColors(), tv_baobei_detail_desp2.getTextColors(),
                tv_baobei_detail_desp3.getTextColors(), tv_baobei_detail_desp4.getTextColors()};
        // Without an intent both extras stay null, so method falls back to the default and
        // refreshView shows the empty-record toast.
        if (getIntent() != null) {
            cp_id = getIntent().getStringExtra("cp_id");
            come_from = getIntent().getStringExtra("come_from");
        }
        baobeiDetailResponse = new CustomersBaobeiDetailResponse();
        customerBaobeiDetailList = new ArrayList<>();
        tv_nav_title.setText("报备详情");
        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        tv_nav_right.setVisibility(View.VISIBLE);
        tv_nav_right.setText("添加备注");

        // isEmpty guards the equals call against null. Example: come_from "zc" gives
        // getDetailByZC; null, empty or "xy" gives getNewBaoBeiNewDetail.
        if (!StringUtils.isEmpty(come_from) && come_from.equals("zc")) {
            method = "getDetailByZC";
        } else {
            method = "getNewBaoBeiNewDetail";
        }

        swipy_baobei_detail_list.setColorSchemeResources(R.color.colorAccent);
        // A pull in either direction reloads the whole record; the direction argument is ignored.
        swipy_baobei_detail_list.setOnRefreshListener(direction -> refreshView());
        rv_baobei_detail_list.setHasFixedSize(true);
        rv_baobei_detail_list.setLayoutManager(new LinearLayoutManager(this));
        rv_baobei_detail_list.setItemAnimator(new DefaultItemAnimator());
        customerBaobeiDetailAdapter = new CustomerBaobeiDetailAdapter(this, customerBaobeiDetailList);
        rv_baobei_detail_list.setAdapter(customerBaobeiDetailAdapter);

        // Shows the spinner straight away; refreshView's guard or its callbacks turn it off again.
        swipy_baobei_detail_list.setRefreshing(true);
    }

    @Override
    public void loadData() {
        // The first load uses the same path as pull-to-refresh, the remark result and the event
        // reload.
        refreshView();
    }

    /**
     * Fetches the record for cp_id with the chosen method and hands it to setData. Each call
     * starts a new subscription, and the spinner reflects whichever callback ran last.
     */
    private void refreshView() {
        if (StringUtils.isEmpty(cp_id)) {
            Toast.makeText(this, "报备信息为空", Toast.LENGTH_SHORT).show();
            swipy_baobei_detail_list.setRefreshing(false);
            return;
        }
        retrofitImpl.getNewBaoBeiNewDetail(method, cp_id).compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(new Observer<CustomersBaobeiDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                swipy_baobei_detail_list.setRefreshing(true);
            }

            @Override
            public void onNext(CustomersBaobeiDetailResponse customersBaobeiDetailResponse) {
                // A null response leaves the previous record and UI as they are but still stops
                // the spinner.
                if (customersBaobeiDetailResponse != null) {
                    baobeiDetailResponse = customersBaobeiDetailResponse;
                    setData();
                }
                swipy_baobei_detail_list.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // A NetworkException message is shown as-is, and any other failure gets a generic
                // message; the previously rendered data stays on screen in both cases.
                if (e instanceof NetworkException) {
                    Toast.makeText(CustomerBaobeiDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CustomerBaobeiDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                swipy_baobei_detail_list.setRefreshing(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Renders baobeiDetailResponse into the views. It only ever switches track images to their
     * selected state and nothing here reverts them, so a reload that returns fewer nodes keeps the
     * earlier highlights.
     */
    private void setData() {
        for(String action:baobeiDetailResponse.getNodes()){
            if(action.equals("11")){
                tv_baobei_detail1.setBackgroundResource(R.mipmap.ic_baobeidetail_circle_big_sel);
                if(baobeiDetailResponse.getNodes().contains("12")){
                    iv_baobei_detail1_line1.setImageResource(R.mipmap.ic_baobeidetail_line_sel);
                }
            }
            if(action.equals("12")){
                iv_baobei_detail_small_circle1.setImageResource(R.mipmap.ic_baobeidetail_circle_small_sel);
                if(baobeiDetailResponse.getNodes().contains("21")){
                    iv_baobei_detail1_line2.setImageResource(R.mipmap.ic_baobeidetail_line_sel);
                }
            }
            if(action.equals("21")){
                tv_baobei_detail2.setBackgroundResource(R.mipmap.ic_baobeidetail_circle_big_sel);
                if(baobeiDetailResponse.getNodes().contains("22")){
                    iv_baobei_detail2_line1.setImageResource(R.mipmap.ic_baobeidetail_line_sel);
                }
            }
            if(action.equals("22")){
                iv_baobei_detail_small_circle2.setImageResource(R.mipmap.ic_baobeidetail_circle_small_sel);
                if(baobeiDetailResponse.getNodes().contains("41") || baobeiDetailResponse.getNodes().contains("42")){
                    iv_baobei_detail2_line2.setImageResource(R.mipmap.ic_baobeidetail_line_sel);
                }
            }
            // Stage 3 accepts either 41 or 42, and stage 4 either 51 or 52; both stage 3 lines
            // switch on together once either stage 4 code is present.
            if(action.equals("41") || action.equals("42")){
                tv_baobei_detail3.setBackgroundResource(R.mipmap.ic_baobeidetail_circle_big_sel);
                if(baobeiDetailResponse.getNodes().contains("51") || baobeiDetailResponse.getNodes().contains("52")){
                    iv_baobei_detail3_line1.setImageResource(R.mipmap.ic_baobeidetail_line_sel);
                    iv_baobei_detail3_line2.setImageResource(R.mipmap.ic_baobeidetail_line_sel);
                }
            }

            if(action.equals("51") || action.equals("52")){
                tv_baobei_detail4.setBackgroundResource(R.mipmap.ic_baobeidetail_circle_big_sel);
            }
        }

        // Resets all four descriptions to their captured colors, so after a reload only the stage
        // chosen below stays highlighted.
        tv_baobei_detail_desp1.setTextColor(despDefaultColors[0]);
        tv_baobei_detail_desp2.setTextColor(despDefaultColors[1]);
        tv_baobei_detail_desp3.setTextColor(despDefaultColors[2]);
        tv_baobei_detail_desp4.setTextColor(despDefaultColors[3]);
        // Checked from the last stage backwards, so only the furthest stage reached gets the
        // highlight color. Example: nodes ["11","21","41"] highlight desp3 only; nodes containing
        // none of the eight codes highlight nothing.
        if(baobeiDetailResponse.getNodes().contains("51") || baobeiDetailResponse.getNodes().contains("52")){
            tv_baobei_detail_desp4.setTextColor(Color.parseColor("#4990E2"));
        }else if(baobeiDetailResponse.getNodes().contains("41") || baobeiDetailResponse.getNodes().contains("42")){
            tv_baobei_detail_desp3.setTextColor(Color.parseColor("#4990E2"));
        }else if(baobeiDetailResponse.getNodes().contains("21") || baobeiDetailResponse.getNodes().contains("22")){
            tv_baobei_detail_desp2.setTextColor(Color.parseColor("#4990E2"));
        }else if(baobeiDetailResponse.getNodes().contains("11") || baobeiDetailResponse.getNodes().contains("12")){
            tv_baobei_detail_desp1.setTextColor(Color.parseColor("#4990E2"));
        }

        //分为两种情况
        if(!StringUtils.isEmpty(baobeiDetailResponse.getDesc_action()) &&StringUtils.isEmpty(baobeiDetailResponse.getDesc_action2())){
            // One action: desc_action is present and desc_action2 is empty, so the one-button bar
            // is shown with desc_action as its text.
            baobei_detail_operate_ll.setVisibility(View.VISIBLE);
            baobei_detail_field_operate_ll.setVisibility(View.GONE);
            baobei_detail_operate_tx.setText(baobeiDetailResponse.getDesc_action());


        }else if(!StringUtils.isEmpty(baobeiDetailResponse.getDesc_action())&&!StringUtils.isEmpty(baobeiDetailResponse.getDesc_action2()) ){
            // Both texts are present: the two-button bar shows desc_action2 on the no side and
            // desc_action on the yes side, matching the method names onClick reads for each side.
            baobei_detail_operate_ll.setVisibility(View.GONE);
            baobei_detail_field_operate_ll.setVisibility(View.VISIBLE);
            baobei_detail_field_operate_no_tx.setText(baobeiDetailResponse.getDesc_action2());
            baobei_detail_field_operate_yes_tx.setText(baobeiDetailResponse.getDesc_action());
        }else{
            // Also reached when desc_action is empty but desc_action2 is not, so a lone second
            // action is never shown.
            baobei_detail_operate_ll.setVisibility(View.GONE);
            baobei_detail_field_operate_ll.setVisibility(View.GONE);
        }

        // The else branch hides three rows but leaves the company row at whatever visibility it
        // already has.
        if (!StringUtils.isEmpty(come_from) && come_from.equals("zc")) {
            customer_report_detail_name_name2_ll.setVisibility(View.VISIBLE);
            customer_report_detail_name_jjr.setVisibility(View.VISIBLE);
            customer_report_detail_name_customer.setVisibility(View.VISIBLE);
            layout_customer_report_detail_comp.setVisibility(View.VISIBLE);
            customer_report_detail_name_comp.setText(baobeiDetailResponse.getKcp_name());
        }else {
            customer_report_detail_name_name2_ll.setVisibility(View.GONE);
            customer_report_detail_name_jjr.setVisibility(View.GONE);
            customer_report_detail_name_customer.setVisibility(View.GONE);
        }

        // Joins name and phone with a middle dot; a null part is concatenated as the text null,
        // and the copy action later copies this whole joined text.
        customer_report_detail_name_name.setText(baobeiDetailResponse.getCm_name() + " · " + baobeiDetailResponse.getCm_phone());
        customer_report_detail_name_loupan.setText(baobeiDetailResponse.getLp_name());

        // Overrides the name2 row visibility set above: the row shows only when ag_name is
        // non-empty, whatever come_from is.
        if(!StringUtils.isEmpty(baobeiDetailResponse.getAg_name())){
            customer_report_detail_name_name2_ll.setVisibility(View.VISIBLE);
            customer_report_detail_name_name2.setText(baobeiDetailResponse.getAg_name()+" · "+baobeiDetailResponse.getAg_phone());
        }else{
            customer_report_detail_name_name2_ll.setVisibility(View.GONE);
        }

        // An empty remark list leaves the previously loaded remarks in place; only a non-empty
        // list replaces them.
        if (baobeiDetailResponse.getRemark().size() > 0) {
            customerBaobeiDetailList.clear();
            customerBaobeiDetailList.addAll(baobeiDetailResponse.getRemark());
        }
        // Notifies in both cases so the adapter redraws against the current list contents.
        customerBaobeiDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Routes every bound click. Each copy row puts its row's displayed text on the clipboard, the
     * one-button bar picks a request from keywords in desc_action, and the two-button bar
     * dispatches by method name through click.
     */
    @OnClick({R.id.ib_nav_left, R.id.layout_customer_report_detail_name, R.id.layout_customer_report_detail_loupan, R.id.layout_customer_report_detail_comp, R.id
            .customer_report_detail_name_name2_ll, R.id.tv_nav_right,R.id.baobei_detail_operate_ll,R.id.baobei_detail_field_operate_yes_ll,R.id.baobei_detail_field_operate_no_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                // The back arrow goes through onBackPressed, so it gets the same splash check and
                // RESULT_OK as the system back key.
                onBackPressed();
                break;
            // Uses the legacy android.text.ClipboardManager, whose setText replaces the clipboard
            // contents with plain text; the next three rows follow the same pattern.
            case R.id.layout_customer_report_detail_name://复制姓名
                ((ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)).setText
                        (customer_report_detail_name_name.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.layout_customer_report_detail_loupan://复制楼盘
                ((ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)).setText
                        (customer_report_detail_name_loupan.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.layout_customer_report_detail_comp://复制公司
                ((ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)).setText
                        (customer_report_detail_name_comp.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.customer_report_detail_name_name2_ll://复制经纪人
                ((ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)).setText
                        (customer_report_detail_name_name2.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_nav_right://跳转至填写获取备注页
                // Only cp_id is passed; the outcome comes back through onActivityResult under
                // BAOBEI_REMARK_CODE.
                Intent intent = new Intent(CustomerBaobeiDetailActivity.this, CustomerBaobeiRemarkActivity.class);
                intent.putExtra("cp_id", cp_id);
                startActivityForResult(intent, CommonParams.BAOBEI_REMARK_CODE);
                break;
            case R.id.baobei_detail_operate_ll:

                // Nothing happens unless the server supplied desc_action_method. The keyword
                // checks run in this order and the first match wins, so text holding several
                // keywords takes the earliest branch, and text holding none does nothing. Each
                // branch here ends in a direct refreshView rather than an event.
                if(!StringUtils.isEmpty(baobeiDetailResponse.getDesc_action_method())){
                    if(baobeiDetailResponse.getDesc_action().contains("带看")){
                        startDaikan(getResources().getString(R.string.customer_daikan), cp_id, "jjr");
                    }else if(baobeiDetailResponse.getDesc_action().contains("结佣")){
                        startJieyong("是否确定发起结佣申请", cp_id, "jjr");
                    }else if(baobeiDetailResponse.getDesc_action().contains("审核")){
                        startQianyue("是否发起申请签约审核", cp_id, "jjr");
                    }else if(baobeiDetailResponse.getDesc_action().contains("重发验证码")){
                        sendVercode(cp_id);
                    }
                }

                break;
            case R.id.baobei_detail_field_operate_yes_ll:
                // The yes side uses desc_action_method and the no side uses desc_action_method2,
                // mirroring the texts that setData put on each side.
                click(baobeiDetailResponse.getDesc_action_method());
                break;
            case R.id.baobei_detail_field_operate_no_ll:
                click(baobeiDetailResponse.getDesc_action_method2());
                break;
        }
    }

    //根据方法名字做点击调用
    public  void click(String methodName){
        // Maps a server-supplied method name to its handler, and a name not listed does nothing.
        // The three start cases pass from "zc", so their results are posted as ZcResponse events
        // instead of reloading directly.
        switch (methodName){
            case  "confirmAuditPass": //报备审核通过
                confirmAuditPass(cp_id);
                break;
            case  "confirmAuditFailed": //报备审核失败
                confirmAuditFailed(cp_id);
                break;
            case  "startDaikan":
                startDaikan("是否发起带看",cp_id,"zc");
                break;
            case  "confirmDKPass":
                confirmDKPass(cp_id);
                break;
            case  "confirmDKFailed":
                confirmDKFailed(cp_id);
                break;
            case  "startQianyue":
                startQianyue("是否发起申请签约审核",cp_id,"zc");
                break;
            case  "confirmQYPass":
                confirmQYPass(cp_id);
                break;
            case  "confirmQYFailed":
                confirmQYFailed(cp_id);
                break;
            case  "startJieyong":
                startJieyong("是否发起结佣申请",cp_id,"zc");
                break;
            case  "confirmJYPass":
                confirmJYPass(cp_id);
                break;
            case  "confirmJYFailed":
                confirmJYFailed(cp_id);
                break;
        }
    }

    //报备审核通过
    private void confirmAuditPass(String cp_id) {
        // Five confirm actions share BaobeiCheckActivity and differ only in the methodName extra,
        // which repeats the name dispatched in click.
        Intent intent2 = new Intent(CustomerBaobeiDetailActivity.this, BaobeiCheckActivity.class);
        intent2.putExtra("methodName", "confirmAuditPass");
        intent2.putExtra("cp_id", cp_id);
        startActivity(intent2);
    }

    //报备审核失败
    private void confirmAuditFailed(String cp_id) {
        Intent intent2 = new Intent(CustomerBaobeiDetailActivity.this, BaobeiCheckActivity.class);
        intent2.putExtra("methodName", "confirmAuditFailed");
        intent2.putExtra("cp_id", cp_id);
        startActivity(intent2);
    }

    //带看申请
    private void startDaikan(String content,String cp_id, String from) {
        // Asks for confirmation first, and only the positive button sends the request. An
        // exception while showing the dialog is caught and ignored, so in that case no request is
        // sent.
        ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice(content, "确定", "取消");
        dialog.setOnDialogPosListener(() -> {
            startDaikan(cp_id, from);
        });
        try {
            dialog.show(this);
        } catch (Exception e) {

        }
    }

    //带看申请
    private void startDaikan(String cp_id, String from) {
        // Sends the startDaikan request. onSubscribe shows a new loading dialog whose default
        // dismiss listener only clears loadingDialog, and onNext swaps in a listener that also
        // runs the follow-up.
        retrofitImpl.startDaikan("startDaikan", cp_id).compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(new Observer<ZcResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadingDialog = NetworkLoadingDialog.getInstance();
                loadingDialog.setDialogDismissListener(() -> {
                    loadingDialog = null;
                });
                try {
                    loadingDialog.show(CustomerBaobeiDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(ZcResponse zcResponse) {
                // Set before closeWithText is called, so the dismissal that follows runs the
                // follow-up. For from "zc" the response is tagged with cp_id and posted on the
                // default EventBus, where subscribers such as onEventMainThread get it; otherwise
                // refreshView runs directly.
                loadingDialog.setDialogDismissListener(() -> {
                    if (from.equals("zc")) {
                        zcResponse.setCp_id(cp_id);
                        EventBus.getDefault().post(zcResponse);
                    } else {
                        refreshView();
                    }
                    loadingDialog = null;
                });
                loadingDialog.closeWithText(zcResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // Errors close the dialog with a message but keep the default dismiss listener, so
                // no reload or event follows a failed request.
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
    };

    //带看通过
    private void confirmDKPass(String cp_id) {
        // Along with cp_id, passes the current record's report_type under reportType.
        Intent intent1 = new Intent(CustomerBaobeiDetailActivity.this, DKPassActivity.class);
        intent1.putExtra("reportType",baobeiDetailResponse.getReport_type());
        intent1.putExtra("cp_id",cp_id);
        startActivity(intent1);
    }

    //带看失败
    private void confirmDKFailed(String cp_id) {
        Intent intent2 = new Intent(CustomerBaobeiDetailActivity.this, DKFailedActivity.class);
        intent2.putExtra("cp_id",cp_id);
        startActivity(intent2);
    }


    //签约审核申请
    private void startQianyue(String content,String cp_id, String from) {
        // Same confirm-then-send pattern as startDaikan, here for the startQianyue request.
        ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice(content, "确定", "取消");
        dialog.setOnDialogPosListener(() -> {
            startQianyue(cp_id, from);
        });
        try {
            dialog.show(this);
        } catch (Exception e) {

        }
    }

    //签约审核申请
    private void startQianyue(String cp_id, String from) {
        // Same flow as the startDaikan request, differing only in the endpoint call, so a change
        // to the dialog or event handling has to be repeated in each request method here.
        retrofitImpl.startQianyue("startQianyue", cp_id).compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(new Observer<ZcResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadingDialog = NetworkLoadingDialog.getInstance();
                loadingDialog.setDialogDismissListener(() -> {
                    loadingDialog = null;
                });
                try {
                    loadingDialog.show(CustomerBaobeiDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(ZcResponse zcResponse) {
                loadingDialog.setDialogDismissListener(() -> {
                    if (from.equals("zc")) {
                        zcResponse.setCp_id(cp_id);
                        EventBus.getDefault().post(zcResponse);
                    } else {
                        refreshView();
                    }
                    loadingDialog = null;
                });
                loadingDialog.closeWithText(zcResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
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
    };


    //签约审核通过
    private void confirmQYPass(String cp_id) {
        // Only cp_id is passed; unlike the BaobeiCheckActivity confirmations, no methodName extra
        // is sent.
        Intent intent = new Intent(this, QYPassActivity.class);
        intent.putExtra( "cp_id", cp_id);
        startActivity(intent);
    }

    //签约审核失败
    private void confirmQYFailed(String cp_id) {
        Intent intent2 = new Intent(CustomerBaobeiDetailActivity.this, BaobeiCheckActivity.class);
        intent2.putExtra("methodName", "confirmQYFailed");
        intent2.putExtra("cp_id", cp_id);
        startActivity(intent2);
    }

    //结佣申请
    private void startJieyong(String content,String cp_id, String from) {
        // Same confirm-then-send pattern as startDaikan, here for the startJieyong request.
        ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice(content, "确定", "取消");
        dialog.setOnDialogPosListener(() -> {
            startJieyong(cp_id, from);
        });
        try {
            dialog.show(this);
        } catch (Exception e) {

        }
    }

    //结佣申请
    private void startJieyong(String cp_id, String from) {
        // Same loading-dialog and follow-up flow as startDaikan, including the zc event and the
        // direct refresh branches.
        retrofitImpl.startJieyong("startJieyong", cp_id).compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(new Observer<ZcResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadingDialog = NetworkLoadingDialog.getInstance();
                loadingDialog.setDialogDismissListener(() -> {
                    loadingDialog = null;
                });
                try {
                    loadingDialog.show(CustomerBaobeiDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(ZcResponse zcResponse) {
                loadingDialog.setDialogDismissListener(() -> {
                    if (from.equals("zc")) {
                        zcResponse.setCp_id(cp_id);
                        EventBus.getDefault().post(zcResponse);
                    } else {
                        refreshView();
                    }
                    loadingDialog = null;
                });
                loadingDialog.closeWithText(zcResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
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
    };

    //结佣通过
    private void confirmJYPass(String cp_id) {
        Intent intent2 = new Intent(CustomerBaobeiDetailActivity.this, BaobeiCheckActivity.class);
        intent2.putExtra("methodName", "confirmJYPass");
        intent2.putExtra("cp_id", cp_id);
        startActivity(intent2);
    }

    //结佣失败
    private void confirmJYFailed(String cp_id) {
        Intent intent2 = new Intent(CustomerBaobeiDetailActivity.this, BaobeiCheckActivity.class);
        intent2.putExtra("methodName", "confirmJYFailed");
        intent2.putExtra("cp_id", cp_id);
        startActivity(intent2);
    }

    //重新发送验证码
    private void sendVercode(String cp_id) {
        // Confirms before resending; there is no from argument because a successful result always
        // reloads this screen.
        ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice("是否重新发送短信验证码", "确定", "取消");
        dialog.setOnDialogPosListener(() -> {
            sendVercodeNew(cp_id);
        });
        try {
            dialog.show(this);
        } catch (Exception e) {

        }
    }


    //重新发送验证码
    private void sendVercodeNew(String cp_id) {
        retrofitImpl.sendVercode("sendVercode", cp_id,"","").compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(new Observer<ZcResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadingDialog = NetworkLoadingDialog.getInstance();
                loadingDialog.setDialogDismissListener(() -> {
                    loadingDialog = null;
                });
                try {
                    loadingDialog.show(CustomerBaobeiDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(ZcResponse zcResponse) {
                // Unlike the other three requests, success always reloads through refreshView and
                // never posts an event.
                loadingDialog.setDialogDismissListener(() -> {
                        refreshView();
                    loadingDialog = null;
                });
                loadingDialog.closeWithText(zcResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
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



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the remark screen reloads; a cancelled remark screen leaves the
        // data as it is.
        if (requestCode == CommonParams.BAOBEI_REMARK_CODE) {//添加了备注
            if (resultCode == RESULT_OK) {
                refreshView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When CommonParams.SPLASH is false, SplashActivity is started before this screen
        // finishes.
        if (!CommonParams.SPLASH) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        // Returns RESULT_OK with an empty intent on every back navigation, so a caller that used
        // startActivityForResult sees OK whether or not anything changed.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Reloads on every ZcResponse delivered on the main thread, including the ones this screen
     * posts after a zc-side start request; the event's cp_id is not compared with this screen's
     * cp_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ZcResponse event) {
        refreshView();
    }
}
