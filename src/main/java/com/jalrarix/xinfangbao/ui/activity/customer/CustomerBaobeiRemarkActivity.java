/*
 * Lets the user write a remark and posts it, together with the cp_id extra from the starting
 * Intent, through retrofitImpl.addCustomerRemark. initParams injects dependencies, binds the views
 * and attaches mTextWatcher, which keeps the "n/200" counter in step with the edit field. A commit
 * click rejects empty text, stores the text in remarkContent and calls submitRemark. The shared
 * loadingDialog is shown when the request subscribes and is closed with a message when it ends. On
 * success its dismiss listener sets RESULT_OK and finishes, so the caller only gets OK after the
 * server message has been shown.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class CustomerBaobeiRemarkActivity extends SingleActivity {
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.baobei_detail_remark_edit)
    EditText baobei_detail_remark_edit;
    @BindView(R.id.baobei_detail_remark_num)
    TextView baobei_detail_remark_num;
    @BindView(R.id.baobei_detail_remark_commit)
    TextView baobei_detail_remark_commit;

    @Inject
    RetrofitImpl retrofitImpl;

    /**
     * Read once from the "cp_id" extra in initParams; it stays null when the extra is absent and
     * is sent to the server unchanged.
     */
    private String cpId;
    /**
     * Written only by the commit click just before submitRemark runs, so it always holds the text
     * that was validated.
     */
    private String remarkContent;

    /**
     * Created in onSubscribe and set back to null by its dismiss listener, so it refers to a
     * dialog only while one is showing.
     */
    NetworkLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate hands control to the SingleActivity
        // setup.
        BarUtils.setDark(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_baobei_detail_remark;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    /**
     * Injection has to come first because submitRemark uses retrofitImpl. ButterKnife.bind has to
     * come before the setText and listener calls below, which would otherwise act on null view
     * fields.
     */
    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);

        ButterKnife.bind(this);

        if (getIntent() != null) {
            cpId = getIntent().getStringExtra("cp_id");
        }

        tv_nav_title.setText("添加备注");
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        // The watcher was assigned at field initialisation, so it already exists here. From now on
        // every edit updates the counter.
        baobei_detail_remark_edit.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void loadData() {

    }

    /**
     * One handler serves both bound views. The back button hides the keyboard before finishing so
     * it does not linger over the previous screen.
     */
    @OnClick({R.id.ib_nav_left, R.id.baobei_detail_remark_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_nav_left:
                KeyboardUtils.hideSoftInput(v);
                finish();
                break;
            case R.id.baobei_detail_remark_commit:
                // StringUtils.isEmpty checks only for null or zero length, so text made only of
                // spaces passes this check and is submitted.
                if (StringUtils.isEmpty(baobei_detail_remark_edit.getText().toString())) {
                    Toast.makeText(this, "请输入你要反馈的内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                remarkContent = baobei_detail_remark_edit.getText().toString();

                submitRemark();
                break;
        }
    }

    /**
     * Sends remarkContent and cpId with the action name "addCustomerRemark". The result passes
     * through two Retrofit2Utils transformers before this Observer receives it.
     */
    private void submitRemark() {
        retrofitImpl.addCustomerRemark("addCustomerRemark", remarkContent, cpId)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        // This default listener only clears the field. onNext swaps it for one
                        // that also finishes the activity, while the error path keeps it, so the
                        // screen stays open for another try.
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        // Showing the dialog is guarded so that an exception here is only logged
                        // and does not stop the subscription.
                        try {
                            loadingDialog.show(CustomerBaobeiRemarkActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse response) {
                        // The success work is placed in the dismiss callback, so setResult and
                        // finish run only after closeWithText has shown the server message and the
                        // dialog has closed.
                        loadingDialog.setDialogDismissListener(new NetworkLoadingDialog.OnDialogDismiss() {
                            @Override
                            public void onDismiss() {
                                loadingDialog = null;
                                KeyboardUtils.hideSoftInput(findViewById(R.id.baobei_detail_remark_edit));
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        });
                        loadingDialog.closeWithText(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NetworkException carries a message meant for the user and is shown as
                        // is; any other error falls back to the fixed text.
                        if (e instanceof NetworkException) {
                            loadingDialog.closeWithText(e.getMessage());
                        } else
                            loadingDialog.closeWithText("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only afterTextChanged does work, and it recomputes the count from the whole text each time
     * rather than from the start/before/count arguments.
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
            if (TextUtils.isEmpty(s)) {
                baobei_detail_remark_num.setText("0/200");
            } else {
                // The length is counted in UTF-16 chars, so "abc" shows "3/200" and an emoji that
                // needs a surrogate pair adds 2. Nothing here stops the count from going past 200.
                baobei_detail_remark_num.setText(s.toString().length() + "/200");
            }
        }
    };
}
