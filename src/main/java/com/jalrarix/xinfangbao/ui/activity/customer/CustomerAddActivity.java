/*
 * Drives a screen for creating or editing one customer record: name, phone, gender, photo, budget
 * and floor-area ranges, and chosen districts, house types and tags, which it then saves or
 * submits as a report (报备). initParams reads the intent extras and picks the mode, either building
 * an empty CustomerTagResponse in add mode or fetching the saved one in edit mode through
 * refreshView. refreshData then fills the inputs and builds the tag grids, whose click handlers
 * edit the response's id lists directly while the two seekbars write the min/max fields.
 * addCustomer and baobeiCustomer both run volidInfo and then send that shared state. Photo
 * selection runs from choicePic through onActivityResult, cropping and uploadPic, which stores the
 * server path in cmPhotoUrl for the next save.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.CustomerTagResponse;
import com.jalrarix.xinfangbao.bean.RentAllConfigBean;
import com.jalrarix.xinfangbao.bean.ReportBean;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.utils.Utils;
import com.jalrarix.xinfangbao.view.PhoneTextWatcher;
import com.jalrarix.xinfangbao.view.RangeSeekbar;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.OKHttpHelper;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.params.InitParams;
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implementing the AutoSize CancelAdapt marker opts this screen out of that library's automatic
 * density adaptation, so the pixel sizes computed below with SizeUtils and ScreenUtils are used as
 * they are.
 */
public class CustomerAddActivity extends SingleActivity implements CancelAdapt {
    @Override
    public int setStatusBarColor() {
        // The base activity reads this value and uses it as the status bar colour, here plain
        // white.
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    /**
     * Filled by the Dagger component in initParams; every network call in this screen goes through
     * it, so nothing may use it before that injection line has run.
     */
    @Inject
    RetrofitImpl retrofitImpl;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.tv_nav_right)
    TextView tv_nav_right;
    @BindView(R.id.rb_customer_man)
    RadioButton rb_customer_man;
    @BindView(R.id.rb_customer_woman)
    RadioButton rb_customer_woman;
    @BindView(R.id.customer_add_name)
    EditText customer_add_name;
    @BindView(R.id.customer_add_phone)
    EditText customer_add_phone;
    @BindView(R.id.customer_add_portrait_img)
    SimpleDraweeView customer_add_portrait_img;
    @BindView(R.id.addcustomer_range)
    RangeSeekbar addcustomer_range;
    @BindView(R.id.addcustomer_measure)
    RangeSeekbar addcustomer_measure;
    @BindView(R.id.addcustomer_apartment_layout)
    GridLayout addcustomer_apartment_layout;
    @BindView(R.id.addcustomer_area)
    GridLayout addcustomer_area;
    @BindView(R.id.addcustomer_tag)
    GridLayout addcustomer_tag;
    @BindView(R.id.addcustomer_baobei_ll)
    LinearLayout addcustomer_baobei_ll;
    @BindView(R.id.addcustomer_saveorbaobei_ll)
    LinearLayout addcustomer_saveorbaobei_ll;
    @BindView(R.id.addcustomer_info_layout)
    LinearLayout addcustomer_info_layout;
    @BindView(R.id.addcustomer_scroller)
    ScrollView addcustomer_scroller;
    @BindView(R.id.addcustomer_save2_ll)
    LinearLayout addcustomer_save2_ll;
    @BindView(R.id.addcustomer_basic)
    LinearLayout addcustomer_basic;
    @BindView(R.id.addcustomer_save_ll)
    LinearLayout addcustomer_save_ll;

    /**
     * One field shared by every request in this screen: each onSubscribe stores a fresh dialog
     * here, and the dismiss listener sets the field back to null once the dialog goes away.
     */
    NetworkLoadingDialog loadingDialog;
    //默认全部配置
    RentAllConfigBean configBean;
    //客户ID
    private String cm_id;
    //楼盘ID
    private String h_id;
    //tag响应
    private CustomerTagResponse customerTagResponse;

    //价格及面积
    int minPrice = 0, maxPrice = -1;
    /**
     * Range fields sent to the server as strings; 0 is the bottom of a bar, and -1 means beyond
     * its top end (above 1000 for price, above 200 for area). The defaults 0 and -1 therefore mean
     * the whole range, and they stay in force until a seekbar is moved or the posted setup in
     * refreshData assigns the stored values.
     */
    int minMeasure = 0, maxMeasure = -1;

    //性别
    private String sex = "1";

    /**
     * Photo path sent with a save or report; it holds the existing photo in edit mode, the server
     * path after a successful upload, and stays null if neither has happened.
     */
    private String cmPhotoUrl;

    /**
     * Created only in the partial-phone mode (report_type 2) and kept as a field so that onDestroy
     * can detach it from the phone input again.
     */
    private PhoneTextWatcher phoneTextWatcher = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_add_customer;
    }

    @Override
    public void initParams() {
        // Injection has to run before ButterKnife binding and before anything that follows,
        // because the mode setup below uses both retrofitImpl and the bound views.
        FGJApp app = (FGJApp) com.blankj.utilcode.util.Utils.getApp();
        app.appComponent.plusAct().inject(this);
        ButterKnife.bind(this);

        // cm_id decides add versus edit mode, and the lp_id extra becomes h_id, which later
        // decides whether the report button row is shown.
        if (getIntent() != null) {
            cm_id = getIntent().getStringExtra("cm_id");
            h_id = getIntent().getStringExtra("lp_id");
        }

        // The config comes from the AppConfig singleton; refreshData inserts a 不限 (no limit) entry
        // at the front of its district and house-type lists.
        configBean = AppConfig.getInstance().getConfig();

        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);

        // Runs every typed name through the filter in nameTextWatcher.
        customer_add_name.addTextChangedListener(nameTextWatcher);

        //客户电话设置
        if(getIntent().getIntExtra("report_type", -1) == 2){
            // report_type 2 switches the phone input to a partial number: three digits, a dash and
            // four digits, eight characters in all, which is why the hint has that shape and the
            // LengthFilter caps the text at 8. addCustomer and baobeiCustomer later split this
            // text on the dash.
            phoneTextWatcher = new PhoneTextWatcher(customer_add_phone);
            customer_add_phone.setHint("xxx-xxxx");
            customer_add_phone.addTextChangedListener(phoneTextWatcher);
            customer_add_phone.setFilters(new InputFilter[]{
                     new InputFilter.LengthFilter(8) {
                     }});
        }

        // StringUtils.isEmpty treats both a missing extra and an empty string as add mode. The
        // right-hand nav button then opens the contact list, passing whatever name is typed so
        // far; its result is handled in onActivityResult under CUSTOMER_MAIL_LIST_ADD_CUSTOMER.
        if (StringUtils.isEmpty(cm_id)) {
            tv_nav_title.setText("添加客户");
            tv_nav_right.setVisibility(View.VISIBLE);
            tv_nav_right.setText("通讯录导入");
            tv_nav_right.setOnClickListener(v -> {
                Intent intent = new Intent(CustomerAddActivity.this, CustomerMailListActivity.class);
                intent.putExtra("contact_name", customer_add_name.getText().toString());
                startActivityForResult(intent,CommonParams.CUSTOMER_MAIL_LIST_ADD_CUSTOMER);
            });
            // Starts a blank response with three empty lists so that refreshData, the grid click
            // handlers and volidInfo always find non-null lists to read and fill.
            customerTagResponse = new CustomerTagResponse();
            customerTagResponse.setDistId(new ArrayList<>());
            customerTagResponse.setHouseType(new ArrayList<>());
            customerTagResponse.setTagId(new ArrayList<>());

            //新增状态手机号可编辑
            customer_add_phone.setEnabled(true);

            // Add mode has nothing to fetch, so the grids are built straight away from the blank
            // response.
            refreshData();
        } else {
            // Edit mode locks the phone field, and the grids are built only after refreshView has
            // fetched the saved data.
            tv_nav_title.setText("编辑客户");
            //编辑状态手机号不可修改
            customer_add_phone.setEnabled(false);
            refreshView();
        }
    }

    /**
     * 编辑客户时获取客户的tag内容
     */
    private void refreshView() {
        // Loads the saved tags and details for cm_id; on a non-null result it replaces
        // customerTagResponse and runs refreshData before closing the dialog. A null value or an
        // error leaves the grids unbuilt, and the error path shows either the NetworkException's
        // own message or a generic "network error, try again later" text.
        retrofitImpl.getCustomerTags("saveCustomerInfo", cm_id)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<CustomerTagResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request shows its own loading dialog; the try/catch keeps a failure
                        // to show the dialog from stopping the request itself.
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(CustomerAddActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(CustomerTagResponse value) {
                        if (value != null) {
                            customerTagResponse = value;
                            refreshData();
                        }
                        // Closed only after refreshData has finished building the views, so the
                        // dialog covers the whole rebuild.
                        loadingDialog.close();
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

    /**
     * 刷新客户资料及标签内容
     */
    private void refreshData() {
        //基本资料
        if (customerTagResponse != null) {
            //客户名称
            if (!TextUtils.isEmpty(customerTagResponse.getCm_name())) {
                // Each basic field is overwritten only when the response carries a non-empty
                // value, so in add mode the blank response leaves the inputs as the user left
                // them.
                customer_add_name.setText(customerTagResponse.getCm_name());
            }

            //电话号码
            if (!TextUtils.isEmpty(customerTagResponse.getCm_phone())) {
                // In partial-phone mode this text also passes through phoneTextWatcher and the
                // 8-character filter attached in initParams.
                customer_add_phone.setText(customerTagResponse.getCm_phone());
            }

            //客户id
            if (!TextUtils.isEmpty(customerTagResponse.getCm_id())) {
                // Keeps cm_id in step with the server's id, which the later save and delete
                // requests send.
                cm_id = customerTagResponse.getCm_id();
            }

            //性别
            if (!TextUtils.isEmpty(customerTagResponse.getCm_gender())) {
                // Only "2" selects the woman button; any other non-empty value checks the man
                // button, while sex keeps the raw string from the server.
                if (customerTagResponse.getCm_gender().equals("2")) {
                    rb_customer_woman.setChecked(true);
                } else {
                    rb_customer_man.setChecked(true);
                }
                sex = customerTagResponse.getCm_gender();
            }

            //头像
            if (!TextUtils.isEmpty(customerTagResponse.getCm_photo_url())) {
                // Keeping the saved photo path means a save without a new upload sends the
                // existing photo back unchanged.
                cmPhotoUrl = customerTagResponse.getCm_photo_url();
            }

            //有cm_id代表编辑状态
            if (!StringUtils.isEmpty(cm_id)) {
                //是否可删
                if (customerTagResponse.getCm_del().equals("1")) {
                    // The delete action exists only in edit mode and only when cm_del is "1"; it
                    // asks for confirmation first and calls deleteCustomer on the positive button.
                    tv_nav_right.setVisibility(View.VISIBLE);
                    tv_nav_right.setText("删除");
                    tv_nav_right.setOnClickListener(v -> {
                        ChoiceDialog instanceByChoice = ChoiceDialog.getInstanceByChoice("是否确认删除该用户", "确定", "取消");
                        instanceByChoice.setOnDialogPosListener(() -> deleteCustomer());
                        instanceByChoice.show(CustomerAddActivity.this);
                    });
                }
            }
        }

        //头像
        if (!StringUtils.isEmpty(customerTagResponse.getCm_photo_url())) {
            // Shows the saved photo in the avatar view, decoded at 60 dp square.
            com.lanberen.imagelibrary.commonutils.Utils.loadFresco(customerTagResponse.getCm_photo_url(), SizeUtils.dp2px(60), SizeUtils.dp2px(60), customer_add_portrait_img);
        }

        //性别
        rb_customer_man.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // These listeners are attached after the initial setChecked calls above, so loading a
            // saved gender does not run them; sex was already set from the response.
            if (isChecked) {
                sex = "1";
            }
        });
        rb_customer_woman.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sex = "2";
            }
        });

        //预算
        addcustomer_range.setOnChangeListener((percentLeft, percentRight) -> {
            // The thumbs can cross, so the smaller percentage always becomes the minimum. Each
            // percentage is scaled by 10.1 and floored to a multiple of 10: a thumb at 50 gives
            // 505, then 50, then 500; at 99 it gives 999.9, then 990; at 100 it gives 1010.
            if (percentLeft > percentRight) {
                //左边大于右边时，右边为最小，左边为最大
                minPrice = (int) (percentRight * 10.1) / 10 * 10;
                maxPrice = (int) (percentLeft * 10.1) / 10 * 10;

                // Anything past 1000, which only the far end of the bar reaches, is stored as -1
                // for beyond the range.
                if (minPrice > 1000)
                    minPrice = -1;
                if (maxPrice > 1000)
                    maxPrice = -1;
            } else {
                // Same scaling with the thumbs in order; for example 20 and 60 give a minimum of
                // 200 and a maximum of 600.
                minPrice = (int) (percentLeft * 10.1) / 10 * 10;
                maxPrice = (int) (percentRight * 10.1) / 10 * 10;

                if (minPrice > 1000)
                    minPrice = -1;
                if (maxPrice > 1000)
                    maxPrice = -1;
            }
        });


        //面积
        addcustomer_measure.setOnChangeListener((percentLeft, percentRight) -> {
            // Area uses a factor of 2.1 with the same flooring to tens: a thumb at 50 gives 105,
            // then 100; at 100 it gives 210, which is over 200 and becomes -1 below.
            if (percentLeft > percentRight) {
                //左边大于右边时，右边为最小，左边为最大
                minMeasure = (int) (percentRight * 2.1) / 10 * 10;
                maxMeasure = (int) (percentLeft * 2.1) / 10 * 10;

                if (minMeasure > 200)
                    minMeasure = -1;
                if (maxMeasure > 200)
                    maxMeasure = -1;

            } else {
                //左边为最小,右边为最大
                maxMeasure = (int) (percentRight * 2.1) / 10 * 10;
                minMeasure = (int) (percentLeft * 2.1) / 10 * 10;

                if (minMeasure > 200)
                    minMeasure = -1;
                if (maxMeasure > 200)
                    maxMeasure = -1;
            }
        });

        //自动添加一个不限
        RentAllConfigBean.DistBean bean = new RentAllConfigBean.DistBean();
        // The no-limit entry uses its display text as its id, so the click handlers and volidInfo
        // see it in distId as the plain string 不限.
        bean.setDist_name("不限");
        bean.setDist_id("不限");
        // Inserted at index 0 of the shared config list, so it becomes the first grid child; the
        // click handler relies on that when it clears it with getChildAt(0).
        configBean.getDist().add(0, bean);
        //行政区
        for (int m = 0; m < configBean.getDist().size(); m++) {
            // One inflated cell per district, highlighted at build time when its id is already in
            // distId from the saved data.
            View v = LayoutInflater.from(this).inflate(R.layout.adapter_addcustomertag, null, false);
            TextView itemTextBtn = v.findViewById(R.id.adapter_customertag);

            if (customerTagResponse.getDistId().size() > 0) {
                //有选中的内容
                if (customerTagResponse.getDistId().contains(configBean.getDist().get(m).getDist_id())) {
                    itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                } else {
                    itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                }
            } else {
                itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
            }

            // A final copy of the loop index lets the click lambda find its own config entry.
            final int pointer = m;
            v.setOnClickListener(clickedView -> {
                // Hides the keyboard first so a tap on a tag also ends any text editing.
                KeyboardUtils.hideSoftInput(clickedView);

                //选择不限默认清除其它的选项
                if (configBean.getDist().get(pointer).getDist_id().equals("不限")) {
                    //清除所有选中，并选中不限
                    for (int i = 0; i < addcustomer_area.getChildCount(); i++) {
                        // Choosing 不限 first resets every cell in the grid, including itself, then
                        // clears the list and selects only 不限, so it can never sit beside a real
                        // district.
                        View child = addcustomer_area.getChildAt(i);
                        TextView tvBtn = child.findViewById(R.id.adapter_customertag);
                        tvBtn.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        child.findViewById(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                    }
                    customerTagResponse.getDistId().clear();

                    itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    customerTagResponse.getDistId().add("不限");
                } else {
                    // If 不限 is the only selection, choosing a real district first deselects the
                    // first cell and removes 不限 from the list.
                    if (customerTagResponse.getDistId().size() == 1 && customerTagResponse.getDistId().get(0).equals("不限")) {
                        //之前只选中了不限，先去除不限
                        View child = addcustomer_area.getChildAt(0);

                        TextView tvBtn = child.findViewById(R.id.adapter_customertag);
                        tvBtn.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        child.findViewById(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                        customerTagResponse.getDistId().remove("不限");
                    }

                    // A second tap on a selected district deselects it; removing never hits the
                    // cap below.
                    if (customerTagResponse.getDistId().contains(configBean.getDist().get(pointer).getDist_id())) {
                        //取消选中
                        itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                        itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);

                        customerTagResponse.getDistId().remove(configBean.getDist().get(pointer).getDist_id());
                    } else {
                        //先判断已选中的是否已经达到三项了,是的话就直接return
                        if (customerTagResponse.getDistId().size() == 3) {
                            // Adding a fourth district is refused with an "at most 3 items" toast
                            // before the list or the cell changes. Because 不限 was removed just
                            // above, it does not count toward the three.
                            Toast.makeText(this, "最多选择3项", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                        itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                        customerTagResponse.getDistId().add(configBean.getDist().get(pointer).getDist_id());
                    }
                }
            });
            // The tag on the cell is its id, while the visible text is the name.
            itemTextBtn.setText(configBean.getDist().get(m).getDist_name());
            itemTextBtn.setTag(configBean.getDist().get(m).getDist_id());

            // Four equal columns: width is the screen width less 12 dp, divided by 4, so on a 1080
            // px screen at density 3 that is (1080 − 36) / 4 = 261 px. Index m sits at column m %
            // 4 and row m / 4, so the sixth cell (m = 5) lands at row 1, column 1.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12)) / 4;
            params.height = SizeUtils.dp2px(37);
            params.columnSpec = GridLayout.spec(m % 4);
            params.rowSpec = GridLayout.spec(m / 4);
            addcustomer_area.addView(v, params);
        }


        //户型
        //自动添加一个不限
        RentAllConfigBean.HouseTypeBean houseBean = new RentAllConfigBean.HouseTypeBean();
        // House types get the same no-limit entry at index 0, again using the display text as the
        // id. The setter and getter names are used as they stand.
        houseBean.setHouseType_name("不限");
        houseBean.setHouseTye_id("不限");
        configBean.getHouseType().add(0, houseBean);
        // The house-type grid repeats the district rules: no-limit clears the others, a real
        // choice clears no-limit, and at most three are allowed.
        for (int n = 0; n < configBean.getHouseType().size(); n++) {
            View v = LayoutInflater.from(this).inflate(R.layout.adapter_addcustomertag, null, false);
            TextView itemTextBtn = v.findViewById(R.id.adapter_customertag);

            if (customerTagResponse.getHouseType().size() > 0) {
                //有选中的内容
                if (customerTagResponse.getHouseType().contains(configBean.getHouseType().get(n).getHouseTye_id())) {
                    itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                } else {
                    itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                }
            } else {
                itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
            }

            final int pointer = n;
            // Same click rules as the district grid, applied to the houseType list and the
            // apartment grid.
            v.setOnClickListener(clickedView -> {
                KeyboardUtils.hideSoftInput(clickedView);

                //选择不限默认清除其它的选项
                if (configBean.getHouseType().get(pointer).getHouseTye_id().equals("不限")) {
                    //清除所有选中，并选中不限
                    for (int i = 0; i < addcustomer_apartment_layout.getChildCount(); i++) {
                        // Resets every cell of the house-type grid before 不限 alone is selected.
                        View child = addcustomer_apartment_layout.getChildAt(i);

                        TextView tvBtn = child.findViewById(R.id.adapter_customertag);
                        tvBtn.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        child.findViewById(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
                    }
                    customerTagResponse.getHouseType().clear();

                    itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    customerTagResponse.getHouseType().add("不限");
                } else {
                    // The first child of this grid is the inserted no-limit cell, so it is the one
                    // deselected here.
                    if (customerTagResponse.getHouseType().size() == 1 && customerTagResponse.getHouseType().get(0).equals("不限")) {
                        //之前只选中了不限，先去除不限
                        View child = addcustomer_apartment_layout.getChildAt(0);

                        TextView tvBtn = child.findViewById(R.id.adapter_customertag);
                        tvBtn.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
                        child.findViewById(R.id.adapter_customertag).setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);

                        customerTagResponse.getHouseType().remove("不限");
                    }

                    if (customerTagResponse.getHouseType().contains(configBean.getHouseType().get(pointer).getHouseTye_id())) {
                        //取消选中
                        itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                        itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);

                        customerTagResponse.getHouseType().remove(configBean.getHouseType().get(pointer).getHouseTye_id());
                    } else {
                        //先判断已选中的是否已经达到三项了,是的话就直接return
                        if (customerTagResponse.getHouseType().size() == 3) {
                            // Refuses a fourth house type, in the same way as the district cap.
                            Toast.makeText(this, "最多选择3项", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                        itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                        customerTagResponse.getHouseType().add(configBean.getHouseType().get(pointer).getHouseTye_id());
                    }
                }
            });
            itemTextBtn.setText(configBean.getHouseType().get(n).getHouseType_name());
            itemTextBtn.setTag(configBean.getHouseType().get(n).getHouseTye_id());

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12)) / 4;
            params.height = SizeUtils.dp2px(37);
            params.columnSpec = GridLayout.spec(n % 4);
            params.rowSpec = GridLayout.spec(n / 4);
            addcustomer_apartment_layout.addView(v, params);
        }

        //tag内容
        for (int n = 0; n < configBean.getFlag().size(); n++) {
            // Tags have no no-limit entry and no cap, so each cell is a plain toggle on tagId.
            View v = LayoutInflater.from(this).inflate(R.layout.adapter_addcustomertag, null, false);
            TextView itemTextBtn = v.findViewById(R.id.adapter_customertag);

            //有选中的内容
            if (customerTagResponse.getTagId().contains(configBean.getFlag().get(n).getTag_id())) {
                itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
            } else {
                itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);
            }

            final int pointer = n;
            // Tapping a cell toggles on whether the id is already in the list, so the list never
            // holds the same tag twice through this handler.
            v.setOnClickListener(clickedView -> {
                KeyboardUtils.hideSoftInput(clickedView);

                if (customerTagResponse.getTagId().contains(configBean.getFlag().get(pointer).getTag_id())) {
                    //取消选中
                    itemTextBtn.setTextColor(getResources().getColor(R.color.text_common_666666));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_nor);

                    customerTagResponse.getTagId().remove(configBean.getFlag().get(pointer).getTag_id());
                } else {
                    itemTextBtn.setTextColor(Color.parseColor("#00a3ff"));
                    itemTextBtn.setBackgroundResource(R.drawable.shape_addcustomer_tag_sel);
                    customerTagResponse.getTagId().add(configBean.getFlag().get(pointer).getTag_id());
                }
            });
            // The cell's text shows the tag name and its view tag holds the tag id.
            itemTextBtn.setText(configBean.getFlag().get(n).getTag_name());
            itemTextBtn.setTag(configBean.getFlag().get(n).getTag_id());

            // Same four-column layout as the other two grids.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12)) / 4;
            params.height = SizeUtils.dp2px(37);
            params.columnSpec = GridLayout.spec(n % 4);
            params.rowSpec = GridLayout.spec(n / 4);
            addcustomer_tag.addView(v, params);
        }

        //设置价格
        addcustomer_range.post(() -> {
            //详情中没有设置，使用默认内容
            if (StringUtils.isEmpty(customerTagResponse.getCm_aim_low_price())) {
                // Posting to the seekbar queues this setup to run after the current work on the
                // main thread. Empty stored prices fall back to "0" and "-1", the full range, and
                // a stored high price over 1000 is also turned into -1.
                customerTagResponse.setCm_aim_low_price("0");
            }
            // The stored prices must be integer strings, because Integer.parseInt is applied to
            // them directly.
            if (StringUtils.isEmpty(customerTagResponse.getCm_aim_high_price()) || Integer.parseInt(customerTagResponse.getCm_aim_high_price()) > 1000) {
                customerTagResponse.setCm_aim_high_price("-1");
            }

            // The branches are checked in order, so both ends at 0 and both at -1 are matched
            // before the single-ended cases that follow.
            if (Integer.parseInt(customerTagResponse.getCm_aim_low_price()) == 0 && Integer.parseInt(customerTagResponse.getCm_aim_high_price()) == 0) {
                //左右都为0
                addcustomer_range.setPercent(0, 0);
                // The field assignments come after setPercent, so they override anything the
                // change listener might compute from the percentage.
                minPrice = 0;
                maxPrice = 0;
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_low_price()) == -1 && Integer.parseInt(customerTagResponse.getCm_aim_high_price()) == -1) {
                //左右都为-1(>1000)
                addcustomer_range.setPercent(100, 100);
                // A -1 to -1 range puts both thumbs at the far end.
                minPrice = -1;
                maxPrice = -1;
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_low_price()) == 0 && Integer.parseInt(customerTagResponse.getCm_aim_high_price()) == -1) {
                //左侧为0，右侧为-1(>1000)
                addcustomer_range.setPercent(0, 100);
                minPrice = 0;
                maxPrice = -1;
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_low_price()) == 0) {
                //左侧为0，右侧>0(<1000)
                addcustomer_range.setPercent(0, (float) (Integer.parseInt(customerTagResponse.getCm_aim_high_price()) / 10.1));
                // A stored high price of 300 places the right thumb at 300 / 10.1 ≈ 29.7, while
                // maxPrice keeps the exact 300 rather than a value read back from the bar.
                minPrice = 0;
                maxPrice = Integer.parseInt(customerTagResponse.getCm_aim_high_price());
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_high_price()) == -1) {
                //左侧>0，右侧为-1(>1000)
                addcustomer_range.setPercent((float) (Integer.parseInt(customerTagResponse.getCm_aim_low_price()) / 10.1), 100);
                // A stored low price of 200 puts the left thumb at about 19.8 and leaves the top
                // open.
                minPrice = Integer.parseInt(customerTagResponse.getCm_aim_low_price());
                maxPrice = -1;
            } else {
                //都大于0
                addcustomer_range.setPercent((float) (Integer.parseInt(customerTagResponse.getCm_aim_low_price()) / 10.1), (float) (Integer.parseInt(customerTagResponse.getCm_aim_high_price()) / 10.1));
                // Both ends are real prices: 200 to 500 places the thumbs at about 19.8 and 49.5,
                // and the fields keep 200 and 500.
                minPrice = Integer.parseInt(customerTagResponse.getCm_aim_low_price());
                maxPrice = Integer.parseInt(customerTagResponse.getCm_aim_high_price());
            }
        });

        //设置面积
        addcustomer_measure.post(() -> {
            //详情中没有设置，使用默认内容
            if (StringUtils.isEmpty(customerTagResponse.getCm_aim_low_area())) {
                // Area gets the same defaults as price, with 200 as the top, so an empty or
                // over-200 high area becomes -1.
                customerTagResponse.setCm_aim_low_area("0");
            }
            // Integer.parseInt here likewise needs integer strings for the stored areas.
            if (StringUtils.isEmpty(customerTagResponse.getCm_aim_high_area()) || Integer.parseInt(customerTagResponse.getCm_aim_high_area()) > 200) {
                customerTagResponse.setCm_aim_high_area("-1");
            }

            // Same case order as the price bar, using the area scale.
            if (Integer.parseInt(customerTagResponse.getCm_aim_low_area()) == 0 && Integer.parseInt(customerTagResponse.getCm_aim_high_area()) == 0) {
                //左右都为0
                addcustomer_measure.setPercent(0, 0);
                minMeasure = 0;
                maxMeasure = 0;
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_low_area()) == -1 && Integer.parseInt(customerTagResponse.getCm_aim_high_area()) == -1) {
                //左右-1(200以上)
                addcustomer_measure.setPercent(100, 100);
                minMeasure = -1;
                maxMeasure = -1;
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_low_area()) == 0 && Integer.parseInt(customerTagResponse.getCm_aim_high_area()) == -1) {
                //左0 右为-1(200以上)
                addcustomer_measure.setPercent(0, 100);
                minMeasure = 0;
                maxMeasure = -1;
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_low_area()) == 0) {
                //左0 右>0(200以内)
                addcustomer_measure.setPercent(0, (float) (Integer.parseInt(customerTagResponse.getCm_aim_high_area()) / 2.1));
                // A stored high area of 120 puts the right thumb at 120 / 2.1 ≈ 57.1.
                minMeasure = 0;
                maxMeasure = Integer.parseInt(customerTagResponse.getCm_aim_high_area());
            } else if (Integer.parseInt(customerTagResponse.getCm_aim_high_area()) == -1) {
                //左>0,右为-1(200以上)
                addcustomer_measure.setPercent((float) (Integer.parseInt(customerTagResponse.getCm_aim_low_area()) / 2.1), 100);
                minMeasure = Integer.parseInt(customerTagResponse.getCm_aim_low_area());
                maxMeasure = -1;
            } else {
                //左>0,右>0(200以内)
                addcustomer_measure.setPercent((float) (Integer.parseInt(customerTagResponse.getCm_aim_low_area()) / 2.1), (float) (Integer.parseInt(customerTagResponse.getCm_aim_high_area()) / 2.1));
                // 80 to 120 places the thumbs at about 38.1 and 57.1, and the fields keep the
                // exact stored numbers.
                minMeasure = Integer.parseInt(customerTagResponse.getCm_aim_low_area());
                maxMeasure = Integer.parseInt(customerTagResponse.getCm_aim_high_area());
            }
        });

        //有h_id时显示保存及报备按钮
        if (!StringUtils.isEmpty(h_id)) {
            // A building id means this screen was opened for a report, so the save-or-report row
            // is shown in place of the single save row.
            addcustomer_saveorbaobei_ll.setVisibility(View.VISIBLE);
            addcustomer_save_ll.setVisibility(View.GONE);
        } else {
            addcustomer_saveorbaobei_ll.setVisibility(View.GONE);
            addcustomer_save_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 客户名称的内容监听
     */
    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field, not just the changed part, and filters it through
            // Utils.filterString. setText runs this watcher again, and that pass changes nothing
            // once filtering leaves the text unchanged; the cursor is then moved to the end.
            String name = customer_add_name.getText().toString();
            String newfilterStr = Utils.filterString(name);
            if (!name.equals(newfilterStr)) {
                customer_add_name.setText(newfilterStr);
                customer_add_name.setSelection(newfilterStr.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 删除客户内容
     */
    private void deleteCustomer() {
        // Sends a delete for cm_id. On success it swaps the dialog's dismiss listener so that,
        // after the server message has been shown and the dialog closes, the customer list opens
        // with CLEAR_TOP and SINGLE_TOP, which reuses an existing list screen in the task and
        // finishes the screens above it.
        retrofitImpl.deleteCustomer("saveCustomerInfo", "delete", cm_id)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(CustomerAddActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse value) {
                        // The listener is replaced before closeWithText so that navigation waits
                        // until the message has been shown and the dialog has gone.
                        loadingDialog.setDialogDismissListener(() -> {
                            loadingDialog = null;
                            Intent intent = new Intent(CustomerAddActivity.this, MyCustomerListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        });
                        loadingDialog.closeWithText(value.getMessage());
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

    /**
     * 添加客户内容
     */
    private void addCustomer() {
        // Nothing is sent unless volidInfo passes; it has already shown the reason for the
        // failure.
        if (!volidInfo()) {
            //信息验证不通过
            return;
        }

        // In partial-phone mode the typed "123-4567" is sent as "123****4567". This relies on the
        // text containing a dash so that the split gives two parts, while volidInfo checks only
        // the length.
        int report_type = getIntent().getIntExtra("report_type", -1);
        String phone = customer_add_phone.getText().toString();
        if(report_type == 2){
            phone = phone.split("-")[0] + "****" + phone.split("-")[1];
        }

        // h_id and cm_id go as they are, so they are null in a plain add. The three id lists are
        // joined with commas by changeIds, and the range fields are sent as strings, keeping -1
        // for an open end.
        retrofitImpl.addCustomer("saveCustomerInfo",
                "save",
                h_id,
                cm_id,
                customer_add_name.getText().toString(),
                phone,
                cmPhotoUrl,
                sex,
                changeIds(customerTagResponse.getDistId()),
                changeIds(customerTagResponse.getHouseType()),
                changeIds(customerTagResponse.getTagId()),
                minPrice + "",
                maxPrice + "",
                minMeasure + "",
                maxMeasure + "")
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(CustomerAddActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse value) {
                        // On success the caller receives the name and the phone as typed (the
                        // masked form is not used here) with RESULT_OK, and the screen finishes
                        // once the message dialog has closed.
                        loadingDialog.setDialogDismissListener(() -> {
                            loadingDialog = null;
                            //返回上页所需提交信息
                            Intent intent = new Intent();
                            intent.putExtra("customer_name", customer_add_name.getText().toString());
                            intent.putExtra("customer_phone", customer_add_phone.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        });
                        loadingDialog.closeWithText(value.getMessage());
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

    /**
     * 报备内容
     */
    private void baobeiCustomer() {
        // Submits a report for building h_id with the same validation, phone masking and fields as
        // addCustomer, but without a customer id.
        if (!volidInfo()) {
            //信息验证不通过
            return;
        }

        int report_type = getIntent().getIntExtra("report_type", -1);
        String phone = customer_add_phone.getText().toString();
        if(report_type == 2){
            phone = phone.split("-")[0] + "****" + phone.split("-")[1];
        }
        retrofitImpl.submitCustomer("submitCustomer",
                h_id,
                customer_add_name.getText().toString(),
                phone,
                cmPhotoUrl,
                sex,
                changeIds(customerTagResponse.getDistId()),
                changeIds(customerTagResponse.getHouseType()),
                changeIds(customerTagResponse.getTagId()),
                minPrice + "",
                maxPrice + "",
                minMeasure + "",
                maxMeasure + "")
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(CustomerAddActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse value) {
                        // If the server message contains the "cannot report again" text, the
                        // dialog just closes and the user stays on the form. Any other success
                        // posts a ReportBean on EventBus and finishes with from=add_and_baobei.
                        loadingDialog.setDialogDismissListener(() -> {
                            loadingDialog = null;
                            if (!value.getMessage().contains("不能重复报备")) {
                                //发出报备通知
                                EventBus.getDefault().post(new ReportBean());
                                //返回上页所需提交信息
                                Intent intent = new Intent();
                                intent.putExtra("from", "add_and_baobei");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        loadingDialog.closeWithText(value.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkException) {
                            // When the error says the customer is still inside the report
                            // protection period, the message is shown in a choice dialog whose
                            // save button falls back to addCustomer. The loading dialog closes
                            // without text because the choice dialog already shows the message.
                            if (e.getMessage().contains("该客户处于报备保护期内")) {
                                //弹出提示内容,可选择仅保存客户
                                ChoiceDialog instanceByChoice = ChoiceDialog.getInstanceByChoice(e.getMessage(), "保存", "取消");
                                instanceByChoice.setOnDialogPosListener(() -> addCustomer());
                                instanceByChoice.show(CustomerAddActivity.this);
                                loadingDialog.close();
                            } else {
                                loadingDialog.closeWithText(e.getMessage());
                            }
                        } else {
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.addcustomer_baobei_ll, R.id.addcustomer_save_ll, R.id.addcustomer_save2_ll, R.id.ib_nav_left, R.id.customer_add_portrait_img})
    public void onClick(View v) {
        // Both save layouts lead to the same addCustomer call, and only the report layout submits
        // a report.
        switch (v.getId()) {
            case R.id.addcustomer_baobei_ll:
                //点击报备按钮
                baobeiCustomer();
                break;
            case R.id.addcustomer_save_ll:
            case R.id.addcustomer_save2_ll:
                //点击保存按钮
                addCustomer();
                break;
            case R.id.ib_nav_left:
                //点击返回按钮
                KeyboardUtils.hideSoftInput(v);
                finish();
                break;
            case R.id.customer_add_portrait_img:
                //选择头像
                choicePic();
                break;
        }
    }

    /**
     * 选择头像
     */
    private void choicePic() {
        // Builds an action sheet from a custom layout with three text rows; the factory's title
        // and item parameters are left empty and its callbacks do nothing, because each row sets
        // its own click handler below.
        View actionSheetTow = LayoutInflater.from(CustomerAddActivity.this).inflate(R.layout.view_actionsheet_button_3, null, false);
        CustomActionSheetFragment tempSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(
                CustomerAddActivity.this,
                "",
                "",
                -1,
                "",
                -1,
                "",
                -1,
                true,
                actionSheetTow,
                item -> {

                }, () -> {
                });

        TextView pop1 = actionSheetTow.findViewById(R.id.pop_three_choice1);
        pop1.setText("拍照");
        pop1.setOnClickListener(v -> {
            // Each option starts the capture and dismisses the sheet; the image returns in
            // onActivityResult under RESULT_TAKEPHOTO.
            com.lanberen.imagelibrary.commonutils.Utils.takePicture(CustomerAddActivity.this, CommonParams.RESULT_TAKEPHOTO, false);
            tempSheetFragment.dismiss();
        });

        TextView pop2 = actionSheetTow.findViewById(R.id.pop_three_choice2);
        pop2.setText("从相册获取");
        pop2.setOnClickListener(v -> {
            // Lets the user pick exactly one image, which returns under RESULT_ALUMNI.
            com.lanberen.imagelibrary.commonutils.Utils.choicePic(CustomerAddActivity.this, 1, CommonParams.RESULT_ALUMNI);
            tempSheetFragment.dismiss();
        });

        TextView cancel = actionSheetTow.findViewById(R.id.pop_three_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            // Cancel only closes the sheet.
            tempSheetFragment.dismiss();
        });
    }

    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        // Runs on an io thread: it compresses the picture into the cache directory and uploads it
        // synchronously under the form key FileData. A null response is emitted as an empty path,
        // and an exception thrown inside create, such as a JSON parse error, is passed to onError.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            HashMap<String, File> params = new HashMap<>();
            params.put("FileData", com.lanberen.imagelibrary.commonutils.Utils.compressPic(com.blankj.utilcode.util.Utils.getApp(), path, InitParams.CACHE_PATH));
            String json = OKHttpHelper.getInstance().getOkHttpUtils().syncUpload("http://api.example/index.php?ver=v1&method=uploadPic", null, params, null, null);
            String serverPath = "";
            // A null reply is logged and the empty serverPath is emitted, which onNext turns into
            // the "image upload failed" message.
            if (json == null) {
                Log.d("ReleaseHouse2Activity", path + "发布失败");
            } else {
                JSONObject jsonObject = new JSONObject(json);
                // The server path is read from data.path in the reply JSON.
                serverPath = jsonObject.getJSONObject("data").getString("path");
                Log.d("ReleaseHouse2Activity", path + "发布成功" + serverPath);
            }
            emitter.onNext(serverPath);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog covers the whole compress-and-upload run.
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(CustomerAddActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        // An empty path means the upload failed; cmPhotoUrl keeps its previous
                        // value, though the preview already shows the new image.
                        if (TextUtils.isEmpty(value)) {
                            loadingDialog.closeWithText("上传图片失败");
                        } else {
                            // Only a successful upload changes the photo path that the next save
                            // or report sends.
                            cmPhotoUrl = value;
                            loadingDialog.close();
                        }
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

    /**
     * 转换数组为字符并用逗号分隔
     *
     * @param list 数组
     * @return 用逗号分隔的字符串
     */
    private String changeIds(ArrayList<String> list) {
        // Joins the ids with commas: ["3", "7"] builds "3,7," and the trailing comma is cut to
        // give "3,7". Duplicates are kept in list order.
        StringBuffer stringBuffer = new StringBuffer();
        for (String id : list) {
            stringBuffer.append(id + ",");
        }
        // A non-empty list always ends with a comma at this point, so only the last character is
        // cut.
        if (stringBuffer.toString().endsWith(",")) {
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        // An empty list returns an empty string.
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are acted on only when the started activity reports RESULT_OK; a cancelled
        // picker or contact import changes nothing.
        if (resultCode == RESULT_OK) {
            // The contact import fills both inputs, and the name passes through the filtering
            // watcher. This check sits apart from the photo chain below.
            if (requestCode == CommonParams.CUSTOMER_MAIL_LIST_ADD_CUSTOMER) {
                customer_add_name.setText(data.getExtras().getString("customer_name"));
                customer_add_phone.setText(data.getExtras().getString("customer_phone"));
            }
            // Both photo sources lead to a square crop (ratio 1.0), and the cropped file comes
            // back under RESULT_CROP.
            if (requestCode == CommonParams.RESULT_TAKEPHOTO) {
                com.lanberen.imagelibrary.commonutils.Utils.cropImage(data.getExtras().getString("path"), this, CommonParams.RESULT_CROP, 1.0f);
            } else if (requestCode == CommonParams.RESULT_ALUMNI) {
                ArrayList<String> choiceImages = data.getExtras().getStringArrayList("choiceImages");
                // A missing list ends the handling; otherwise the first chosen image is cropped.
                if (choiceImages == null) return;
                com.lanberen.imagelibrary.commonutils.Utils.cropImage(choiceImages.get(0), this, CommonParams.RESULT_CROP, 1.0f);
            } else if (requestCode == CommonParams.RESULT_CROP) {
                String path = data.getExtras().getString("path");
                com.lanberen.imagelibrary.commonutils.Utils.loadFresco("file://" + path, SizeUtils.dp2px(27), SizeUtils.dp2px(27), customer_add_portrait_img);
                uploadPic(path);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher exists only in partial-phone mode, hence the null check.
        if (phoneTextWatcher != null) {
            customer_add_phone.removeTextChangedListener(phoneTextWatcher);
        }
    }

    /**
     * Nothing is loaded here, since all data loading starts from initParams.
     */
    @Override
    public void loadData() {
    }

    /**
     * 验证客户信息合理性
     */
    private boolean volidInfo() {
        //客户名称
        if (customer_add_name.getText().toString().equals("")) {
            // Checks run in order and stop at the first failure with a toast: name, phone, phone
            // length for the mode, district, then house type. Tags and ranges are not required.
            Toast.makeText(this, "请填写客户姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        //客户电话
        if (customer_add_phone.getText().toString().equals("")) {
            Toast.makeText(this, "请填写客户手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        //report_type为2时只需前三后四位
        if (getIntent().getIntExtra("report_type", -1) == 2 && customer_add_phone.getText().toString().length() < 8) {
            // Partial mode needs all eight characters of the "xxx-xxxx" form, which the
            // LengthFilter also caps at eight.
            Toast.makeText(this, "请填写用户手机号码前三后四位", Toast.LENGTH_SHORT).show();
            return false;
        }

        //其它情况需要完整的11位号码
        if (getIntent().getIntExtra("report_type", -1) != 2 && customer_add_phone.getText().toString().length() < 11) {
            // Full mode needs at least 11 characters.
            Toast.makeText(this, "请填写正确的11位手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        //意向区域
        if (customerTagResponse.getDistId().size() <= 0) {
            // The no-limit entry counts as a choice because it is stored in the list, so picking
            // 不限 passes this check.
            Toast.makeText(this, "请选择意向区域", Toast.LENGTH_SHORT).show();
            return false;
        }

        //户型
        if (customerTagResponse.getHouseType().size() <= 0) {
            Toast.makeText(this, "请选择户型", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
