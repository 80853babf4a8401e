/*
 * Screen where the user changes or resets a password with a phone number, an SMS code and a new
 * password. initParams injects the network client, binds views, picks the title from the "from"
 * extra and makes each input's underline show focus. Asking for a code first opens a VCodeFragment
 * check; after it passes, the code request runs and a 60-second countdown locks the code button.
 * Commit validates the inputs, sends an MD5 of the new password and closes the screen on success.
 * Both requests share loadingDialog and request_disposables, which onDestroy clears together with
 * the countdown.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.fragment.VCodeFragment;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.views.ClearEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ChangePasswordActivity extends SingleActivity {
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.ed_changepassword_phone)
    ClearEditText ed_changepassword_phone;
    @BindView(R.id.ed_changepassword_password)
    ClearEditText ed_changepassword_password;
    @BindView(R.id.ed_changepassword_code)
    ClearEditText ed_changepassword_code;
    @BindView(R.id.iv_changepassword_display_password)
    ImageView iv_changepassword_display_password;
    @BindView(R.id.btn_changepassword_code)
    Button btn_changepassword_code;
    @BindView(R.id.bt_changepassword_commit)
    Button bt_changepassword_commit;
    @BindView(R.id.view_changepassword_phone)
    View view_changepassword_phone;
    @BindView(R.id.view_changepassword_code)
    View view_changepassword_code;
    @BindView(R.id.view_changepassword_password)
    View view_changepassword_password;
    @Inject
    RetrofitImpl retrofitImpl;
    /**
     * Shared by both requests: onSubscribe creates it and its dismiss listener sets it back to
     * null, while onNext and onError call it assuming it is still set.
     */
    NetworkLoadingDialog loadingDialog;
    /**
     * Set to true only by the VCodeFragment callback, and reset to false just before each code
     * request, so every request needs a fresh check.
     */
    boolean isChecked = false;
    /**
     * Holds only the latest countdown; it is kept separately from request_disposables so onDestroy
     * can stop the ticking.
     */
    Disposable vcode_disposable;
    /**
     * Collects the subscriptions of the code and reset requests so onDestroy can cancel any still
     * running.
     */
    CompositeDisposable request_disposables = new CompositeDisposable();

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        // Injection comes first so retrofitImpl is set before any click can reach getVCode or
        // changePassword; binding follows so the view fields below are non-null.
        ButterKnife.bind(this);
        nav_layout.setBackgroundColor(Color.WHITE);
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        // The default of -1 covers a missing extra: only from == 7 gives the reset title, and
        // every other value gives the change title.
        if (getIntent().getIntExtra("from", -1)==7) {
            tv_nav_title.setText("重置密码");
        }
        else {
            tv_nav_title.setText("修改密码");
        }
        // Each of the three inputs colours its own underline view blue while focused and gray
        // otherwise.
        ed_changepassword_password.setFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                view_changepassword_password.setBackgroundColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.bule_80ceff));
            }
            else {
                view_changepassword_password.setBackgroundColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.gray_line));
            }
        });
        ed_changepassword_phone.setFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                view_changepassword_phone.setBackgroundColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.bule_80ceff));
            }
            else {
                view_changepassword_phone.setBackgroundColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.gray_line));
            }
        });
        ed_changepassword_code.setFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                view_changepassword_code.setBackgroundColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.bule_80ceff));
            }
            else {
                view_changepassword_code.setBackgroundColor(ContextCompat.getColor(ChangePasswordActivity.this, R.color.gray_line));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it takes effect ahead of whatever setup the base class
        // does there.
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_changepassword;
    }

    @Override
    public void loadData() {

    }

    /**
     * One handler for five ids; tapping layout_changepassword_phone only hides the soft keyboard.
     */
    @OnClick({R.id.ib_nav_left, R.id.layout_changepassword_phone, R.id.iv_changepassword_display_password, R.id.btn_changepassword_code, R.id.bt_changepassword_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.layout_changepassword_phone:
                KeyboardUtils.hideSoftInput(view);
                break;
            case R.id.iv_changepassword_display_password:
                // Compares the exact input type: only TEXT | VISIBLE_PASSWORD counts as visible
                // and switches to hidden with the gray eye, and any other type, such as the
                // initial one, switches to visible with the yellow eye.
                if (ed_changepassword_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {//密码可见
                    ed_changepassword_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码不可见
                    iv_changepassword_display_password.setImageResource(R.mipmap.ic_eyes_gray);
                }
                else {
                    ed_changepassword_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_changepassword_display_password.setImageResource(R.mipmap.ic_eyes_yellow);
                }
                break;
            case R.id.btn_changepassword_code:
                getVCode();
                break;
            case R.id.bt_changepassword_commit:
                changePassword();
                break;
            default:
                break;
        }
    }

    // 获取验证码
    private void getVCode() {
        // Counts characters only: "1380013800" (10 characters) is rejected, and any 11-character
        // entry passes.
        if (ed_changepassword_phone.getText().toString().length()!=11) {
            Toast.makeText(ChangePasswordActivity.this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
        }
        else {
            // Without a passed check, the dialog is shown and the method returns. The callback
            // stores the result and calls getVCode again when it is true, and that second call
            // skips this branch and sends the request.
            if (!isChecked) {
                VCodeFragment vCodeFragment=new VCodeFragment();
                vCodeFragment.setOkListener(isChecked -> {
                    this.isChecked=isChecked;
                    if (this.isChecked) {
                        getVCode();
                    }
                });
                vCodeFragment.show(getSupportFragmentManager(), "vcode");
                return;
            }
            // Cleared before the request is sent, so the next tap on the code button opens the
            // check again.
            isChecked=false;
            retrofitImpl.getAuthCode("getAuthcode", "CHANGPASSWORD", ed_changepassword_phone.getText().toString())
                    .compose(Retrofit2Utils.emptyBackgroundList())
                    .compose(Retrofit2Utils.withSchedulers())
                    .subscribe(new Observer<EmptyResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered right away so onDestroy can cancel the request even while
                            // the loading dialog is still open.
                            request_disposables.add(d);
                            loadingDialog=NetworkLoadingDialog.getInstance();
                            loadingDialog.setDialogDismissListener(() -> {
                                loadingDialog=null;
                            });
                            // A failed show is only printed; the request goes on, and the later
                            // callbacks still use the dialog instance.
                            try {
                                loadingDialog.show(ChangePasswordActivity.this);
                            }
                            catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(EmptyResponse emptyResponse) {
                            // Replaces the dismiss listener from onSubscribe, so the countdown
                            // starts only after the dialog has shown the server message and
                            // closed.
                            loadingDialog.setDialogDismissListener(() -> {
                                btn_changepassword_code.setEnabled(false);
                                // Emits 0 to 59, the first at once and then one per second. The
                                // button reads 60s for 0 and 1s for 59, and on 59 (60 - 1 - 59 =
                                // 0) it is enabled again and its text becomes the retry prompt.
                                vcode_disposable=Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> {
                                            btn_changepassword_code.setText((60-aLong)+"s");
                                            if ((60-1-aLong)==0) {
                                                btn_changepassword_code.setEnabled(true);
                                                btn_changepassword_code.setText("重新获取验证码");
                                            }
                                        });
                                // Clears the shared reference after this dismissal, as the
                                // replaced listener did.
                                loadingDialog=null;
                            });
                            loadingDialog.closeWithText(emptyResponse.getMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A NetworkException carries a message for the user, which is shown as
                            // is; any other error gets a generic network message.
                            if (e instanceof NetworkException) {
                                loadingDialog.closeWithText(e.getMessage());
                            }
                            else {
                                loadingDialog.closeWithText("网络异常，请稍后再试");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and looks up the phone field by id to get a view for hiding
        // the keyboard.
        KeyboardUtils.hideSoftInput(findViewById(R.id.ed_changepassword_phone));
        if (vcode_disposable!=null) {
            // Stops the countdown so it no longer writes to the button after the screen is
            // destroyed.
            vcode_disposable.dispose();
        }
        request_disposables.clear();
    }

    // 修改按钮颜色
    private void changeColor() {
        // Gives the commit button its enabled look only when phone, password and code are all
        // non-empty. Only the background changes; the button still takes clicks, and
        // changePassword does its own checks.
        if (TextUtils.isEmpty(ed_changepassword_phone.getText().toString())) {
            bt_changepassword_commit.setBackgroundResource(R.drawable.shape_btn_disable);
        }
        else {
            if (TextUtils.isEmpty(ed_changepassword_password.getText().toString())) {
                bt_changepassword_commit.setBackgroundResource(R.drawable.shape_btn_disable);
            }
            else {
                if (TextUtils.isEmpty(ed_changepassword_code.getText().toString())) {
                    bt_changepassword_commit.setBackgroundResource(R.drawable.shape_btn_disable);
                }
                else {
                    bt_changepassword_commit.setBackgroundResource(R.drawable.shape_btn_enable);
                }
            }
        }
    }

    @OnTextChanged(value = R.id.ed_changepassword_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedPwd(CharSequence s, int start, int before, int count) {
        // Each of the three text watchers reruns the same check, so the button look follows
        // whichever field changed last.
        changeColor();
    }

    @OnTextChanged(value = R.id.ed_changepassword_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedPhone(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    @OnTextChanged(value = R.id.ed_changepassword_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedCode(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    // 修改密码
    private void changePassword() {
        // Checks run in order and stop at the first failure: 11 characters, then a match with the
        // stored user phone (skipped when none is stored), then the password rule.
        if (ed_changepassword_phone.getText().toString().length()!=11) {
            Toast.makeText(ChangePasswordActivity.this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
        }
        else if (!TextUtils.isEmpty(AppConfig.getInstance().getUserPhone())
                &&!ed_changepassword_phone.getText().toString().equals(AppConfig.getInstance().getUserPhone())) {
            Toast.makeText(ChangePasswordActivity.this, "请确认手机号码是否正确", Toast.LENGTH_SHORT).show();
        }
        else if (!com.jalrarix.xinfangbao.utils.Utils.isValidPwd(ed_changepassword_password.getText().toString())) {
            Toast.makeText(ChangePasswordActivity.this, "请输入6-16位字母数字组合密码", Toast.LENGTH_SHORT).show();
        }
        else {
            // The new password is sent as its MD5 hash, together with the phone number and the
            // code as typed.
            retrofitImpl.resetPassword("modifyPasswordNew", ed_changepassword_phone.getText().toString(), ed_changepassword_code.getText().toString(),
                    com.jalrarix.xinfangbao.utils.Utils.md5(ed_changepassword_password.getText().toString()))
                    .compose(Retrofit2Utils.emptyBackgroundList())
                    .compose(Retrofit2Utils.withSchedulers())
                    .subscribe(new Observer<EmptyResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            request_disposables.add(d);
                            loadingDialog=NetworkLoadingDialog.getInstance();
                            loadingDialog.setDialogDismissListener(() -> {
                                loadingDialog=null;
                            });
                            try {
                                loadingDialog.show(ChangePasswordActivity.this);
                            }
                            catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(EmptyResponse emptyResponse) {
                            // On success the screen closes only after the dialog has shown the
                            // server message and been dismissed.
                            loadingDialog.setDialogDismissListener(() -> {
                                finish();
                                loadingDialog=null;
                            });
                            loadingDialog.closeWithText(emptyResponse.getMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof NetworkException) {
                                loadingDialog.closeWithText(e.getMessage());
                            }
                            else {
                                loadingDialog.closeWithText("网络异常，请稍后再试");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public int setStatusBarColor() {
        // White, matching the white navigation bar set in initParams.
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }
}
