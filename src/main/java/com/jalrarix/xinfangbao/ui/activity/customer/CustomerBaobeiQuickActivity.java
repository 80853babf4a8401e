/*
 * A quick customer-report form where the user enters a name and phone, picks sex, can add a photo
 * and a remark, and chooses 楼盘 in another screen. Picking an existing customer or 楼盘 uses
 * startActivityForResult, and onActivityResult copies the returned ids, names and phone into
 * fields and views. Tapping the portrait opens a camera-or-album sheet. The chosen image is
 * cropped, previewed, and uploaded on an IO thread, and the returned server path is kept in
 * cmPhotoUrl. Submit validates the form and passes it to the view model, whose LiveData reply is
 * packed with the form values into a result Intent before the screen finishes.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.FastReportCustomerResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.utils.BaseObserver2;
import com.jalrarix.xinfangbao.viewmodel.CustomerBaobeiQuickViewModel;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.OKHttpHelper;
import com.lanberen.commonlibrary.network.other.Resource;
import com.lanberen.commonlibrary.params.InitParams;
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment;
import com.lanberen.imagelibrary.commonutils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 快速报备
 */
public class CustomerBaobeiQuickActivity extends SingleActivity {

    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.baobei_quick_edit)
    EditText baobei_quick_edit;
    @BindView(R.id.baobei_quick_num)
    TextView baobei_quick_num;
    @BindView(R.id.customer_quick_portrait_img)
    SimpleDraweeView customer_quick_portrait_img;
    @BindView(R.id.customer_quick_name)
    EditText customer_quick_name;
    @BindView(R.id.customer_quick_phone)
    EditText customer_quick_phone;
    @BindView(R.id.loupan_name_list_tx)
    TextView loupan_name_list_tx;
    @BindView(R.id.rb_customer_quick_man)
    RadioButton rb_customer_quick_man;
    @BindView(R.id.rb_customer_quick_woman)
    RadioButton rb_customer_quick_woman;
    @BindView(R.id.baobei_quick_commit_ll)
    LinearLayout baobei_quick_commit_ll;


    /**
     * Id of a customer picked in MyCustomerBaobeiListActivity. It is null until one is picked and
     * is passed to both picker screens.
     */
    private String cmId;
    /**
     * Set only from the 楼盘 picker's loupan_list extra. Submit is refused while it is null or
     * empty.
     */
    private String lpIds; //楼盘id
    /**
     * Starts as "1", the same value the man button writes. The radio listeners set "1" or "2", and
     * the value goes to the view model and the result Intent.
     */
    private String cmSex = "1";
    /**
     * Server path from a successful upload in uploadPic. It stays null until then and is sent as
     * "" in that case.
     */
    private String cmPhotoUrl;

    @Override
    public int initViews() {
        return R.layout.activity_baobei_quick;
    }

    /**
     * Filled by the inject call at the start of initParams.
     */
    @Inject
    RetrofitImpl retrofitImpl;
    /**
     * Obtained in initParams. It carries the submit request and delivers its reply through
     * LiveData.
     */
    CustomerBaobeiQuickViewModel vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Injection runs first, then ButterKnife.bind fills the view fields, and only after that are
     * the listeners below attached to those views.
     */
    @Override
    public void initParams() {
        ((FGJApp) com.blankj.utilcode.util.Utils.getApp()).appComponent.plusAct().inject(this);
        ButterKnife.bind(this);
        vm = ViewModelProviders.of(this).get(CustomerBaobeiQuickViewModel.class);
        // Registered once and fires for each successful submit reply. The list is copied into an
        // ArrayList so it can be put into the Intent together with the form's current name, phone,
        // sex and photo path, and the screen returns RESULT_OK to its caller.
        vm.getFastReportCustomerResonse().observe(this, new BaseObserver2<List<FastReportCustomerResponse>>(this) {
            @Override
            public void onSucess(Resource<List<FastReportCustomerResponse>> resource) {
                ArrayList<FastReportCustomerResponse> fastReportCustomerList = new ArrayList<>();
                fastReportCustomerList.addAll(resource.getData());
                Intent intent = new Intent();
                intent.putExtra("fastReportCustomer", fastReportCustomerList);
                intent.putExtra("cm_name", customer_quick_name.getText().toString());
                intent.putExtra("cm_phone", customer_quick_phone.getText().toString());
                intent.putExtra("cm_sex", cmSex);
                // A missing photo is sent as an empty string, never as null.
                intent.putExtra("cm_photo_url", cmPhotoUrl == null ? "" : cmPhotoUrl);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Resource<List<FastReportCustomerResponse>> r) {

            }
        });
        tv_nav_title.setText("报备客户");
        ib_nav_left.setVisibility(View.VISIBLE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        baobei_quick_edit.addTextChangedListener(mTextWatcher);
        customer_quick_name.addTextChangedListener(nameTextWatcher);
        // Only the checked event writes cmSex. The unchecked event from the other button is
        // ignored, so the button checked last decides the value.
        rb_customer_quick_man.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) cmSex = "1";
        });
        rb_customer_quick_woman.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) cmSex = "2";
        });

    }

    @Override
    public void loadData() {

    }

    /**
     * One handler for the five click targets wired in the view binding, chosen by view id.
     */
    @OnClick({R.id.ib_nav_left, R.id.baobei_quick_choose_loupan_rl,
            R.id.baobei_quick_commit_ll, R.id.baobei_quick_customer_info_rl,
            R.id.customer_quick_portrait_img})
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.ib_nav_left) {
            // Hides the soft keyboard tied to this view before the screen closes.
            KeyboardUtils.hideSoftInput(view);
            finish();
        } else if (id == R.id.customer_quick_portrait_img) {
            choicePic();
        } else if (id == R.id.baobei_quick_choose_loupan_rl) {
            // Passes from "2" and the current cmId. The picker's reply comes back to
            // onActivityResult under QUCIK_BAOBEI_CHOOSE_LOUPAN.
            Intent intent = new Intent(this, ReportLoupanListActivity.class);
            intent.putExtra("from", "2");
            intent.putExtra("cm_id", cmId);
            startActivityForResult(intent, CommonParams.QUCIK_BAOBEI_CHOOSE_LOUPAN);
        } else if (id == R.id.baobei_quick_commit_ll) {
            // Checks run in order: name, phone present, phone length, 楼盘 chosen. The first failure
            // shows a toast and stops the submit.
            if (StringUtils.isEmpty(customer_quick_name.getText().toString())) {
                Toast.makeText(this, "请填写客户姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (customer_quick_phone.getText().toString().equals("")) {
                Toast.makeText(this, "请填写客户手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rejects only lengths below 11. For example, a 10-digit entry is refused here.
            if (customer_quick_phone.getText().toString().length() < 11) {
                Toast.makeText(this, "请填写正确的11位手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtils.isEmpty(lpIds)) {
                Toast.makeText(this, "请选择报备楼盘", Toast.LENGTH_SHORT).show();
                return;
            }
            // Nothing else happens after this call. The reply arrives through the observer
            // registered in initParams.
            vm.getHousePicDetail(customer_quick_name.getText().toString(), customer_quick_phone.getText().toString(),
                    lpIds, cmSex, (cmPhotoUrl == null ? "" : cmPhotoUrl), baobei_quick_edit.getText().toString());
        } else if (id == R.id.baobei_quick_customer_info_rl) {
            // Lets the user pick an existing customer. The reply fills cmId, name and phone in
            // onActivityResult.
            Intent intent = new Intent(this, MyCustomerBaobeiListActivity.class);
            intent.putExtra("cm_id", cmId);
            startActivityForResult(intent, CommonParams.QUCIK_BAOBEI_CHOOSE_CUSTOMER);
        }

    }

    // 选择头像图片弹窗
    private void choicePic() {
        // The sheet's own callbacks are empty, so each button's listener does its work and then
        // dismisses the sheet itself.
        View rightviewall = LayoutInflater.from(this).inflate(R.layout.view_actionsheet_button_3, null, false);
        CustomActionSheetFragment mCustomActionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(this, "",
                "设置图片", -1, "", -1, "", -1, true,
                rightviewall, v -> {

                }, () -> {

                });
        TextView pop_three_choice1 = (TextView) rightviewall.findViewById(R.id.pop_three_choice1);
        pop_three_choice1.setText("拍照");
        pop_three_choice1.setOnClickListener(v -> {
            // The camera result returns under RESULT_TAKEPHOTO, and onActivityResult sends it on
            // to cropping.
            Utils.takePicture(CustomerBaobeiQuickActivity.this, CommonParams.RESULT_TAKEPHOTO, false);
            mCustomActionSheetFragment.dismiss();
        });

        TextView pop_three_choice2 = (TextView) rightviewall.findViewById(R.id.pop_three_choice2);
        pop_three_choice2.setText("从相册获取");
        pop_three_choice2.setOnClickListener(v -> {
            // The album result returns under RESULT_ALUMNI, and only the first returned image is
            // cropped.
            Utils.choicePic(CustomerBaobeiQuickActivity.this, 1, CommonParams.RESULT_ALUMNI);
            mCustomActionSheetFragment.dismiss();
        });

        TextView pop_three_cancel = (TextView) rightviewall.findViewById(R.id.pop_three_cancel);
        pop_three_cancel.setText("取消");
        pop_three_cancel.setOnClickListener(v -> mCustomActionSheetFragment.dismiss());

    }

    /**
     * Compresses the file and uploads it under the form key FileData with a blocking call on an IO
     * thread, then delivers the path on the main thread. A null response becomes an empty path,
     * which onNext reports as a failure. A response without data.path throws inside the emitter
     * and reaches onError.
     */
    private void uploadPic(String url) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Map<String, File> fileMap = new HashMap<>();
            File file = Utils.compressPic(com.blankj.utilcode.util.Utils.getApp(), url, InitParams.CACHE_PATH);
            fileMap.put("FileData", file);
            String resultFinal = OKHttpHelper.getInstance().getOkHttpUtils().syncUpload("http://upload.example/index.php?ver=v1&method=uploadPic",
                    null, fileMap, null, null);
            if (resultFinal == null) {
                String path = "";
                Log.d("ReleaseHouse2Activity", url + "发布失败");
                emitter.onNext(path);
            } else {
                JSONObject jsonObjs = new JSONObject(resultFinal);
                String path = jsonObjs.getJSONObject("data").getString("path");
                Log.d("ReleaseHouse2Activity", url + "发布成功" + path);
                emitter.onNext(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dismiss listener clears the shared field when the dialog closes.
                loadingDialog = NetworkLoadingDialog.getInstance();
                loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                // A failure to show the dialog is only printed, and the upload still proceeds.
                try {
                    loadingDialog.show(CustomerBaobeiQuickActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(String path) {
                if (TextUtils.isEmpty(path)) {
                    loadingDialog.closeWithText("上传图片失败");
                } else {
                    // Only a non-empty path replaces cmPhotoUrl, so a failed upload keeps any
                    // earlier path.
                    cmPhotoUrl = path;
                    loadingDialog.closeWithText("上传图片成功");
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.closeWithText("上传图片失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only RESULT_OK replies are handled. The customer and 楼盘 checks are separate ifs, while the
     * photo chain runs camera or album, then cropImage, which returns as RESULT_CROP, then preview
     * and upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonParams.QUCIK_BAOBEI_CHOOSE_CUSTOMER) {
                // Each branch expects the reply Intent to carry extras.
                cmId = data.getExtras().getString("cm_id");
                customer_quick_name.setText(data.getExtras().getString("customer_name"));
                customer_quick_phone.setText(data.getExtras().getString("customer_phone"));
            }
            if (requestCode == CommonParams.QUCIK_BAOBEI_CHOOSE_LOUPAN) {
                lpIds = data.getExtras().getString("loupan_list");
                loupan_name_list_tx.setText(data.getExtras().getString("loupan_name_list"));
            }
            if (requestCode == CommonParams.RESULT_TAKEPHOTO) {
                Utils.cropImage(data.getExtras().getString("path"), this, CommonParams.RESULT_CROP, 1.0F);
            } else if (requestCode == CommonParams.RESULT_ALUMNI) {
                ArrayList<String> images = data.getExtras().getStringArrayList("choiceImages");
                // A null image list ends handling without cropping.
                if (images == null) {
                    return;
                }
                Utils.cropImage(images.get(0), this, CommonParams.RESULT_CROP, 1.0F);
            } else if (requestCode == CommonParams.RESULT_CROP) {
                String path = data.getExtras().getString("path");
                Utils.loadFresco("file://" + path, SizeUtils.dp2px(27.0F), SizeUtils.dp2px(27.0F), customer_quick_portrait_img);
                uploadPic(path);
            }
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

    /**
     * Shared by the upload callbacks. It is set in onSubscribe and cleared by the dialog's dismiss
     * listener.
     */
    NetworkLoadingDialog loadingDialog;

    /**
     * Rewrites the name with the result of filterString whenever the two differ, then moves the
     * cursor to the end.
     */
    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = customer_quick_name.getText().toString();
            String filterStr = com.jalrarix.xinfangbao.utils.Utils.filterString(str);
            // setText runs this watcher again, but the second pass finds the text already filtered
            // and does nothing, so the rewriting does not loop.
            if(!str.equals(filterStr)) {
                customer_quick_name.setText(filterStr);
                customer_quick_name.setSelection(filterStr.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Keeps the remark counter in step with the text. For example, typing "abc" shows "3/200".
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty or cleared field resets the counter to 0/200.
            if (TextUtils.isEmpty(s)) {
                baobei_quick_num.setText("0/200");
            } else {
                int number = s.toString().length();
                baobei_quick_num.setText(number + "/200");
            }
        }
    };

}
