/*
 * Runs the registration screen: the user enters a phone number, a verification code and a
 * password, and picks a city in SelectCityActivity, which reports back through an EventBus
 * OpenCityInfoResponse. Requesting a code first passes through a VCodeFragment check, then calls
 * the server and starts a 60-second countdown on the code button. Submitting validates the inputs
 * and registers; on success it immediately logs in, downloads and caches the configuration, and
 * stores the user info, then opens FavouriteActivity. An OK result from that screen leads on to
 * SignInActivity, which receives the login response. The shared loadingDialog is opened by each
 * request's onSubscribe and closed by later callbacks. Both the request subscriptions and the
 * countdown are disposed in onDestroy.
 */
package com.jalrarix.xinfangbao.ui.activity.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.bean.FGJResponse;
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.bean.SignUpResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;
import com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity;
import com.jalrarix.xinfangbao.ui.activity.my.FavouriteActivity;
import com.jalrarix.xinfangbao.ui.fragment.VCodeFragment;
import com.jalrarix.xinfangbao.utils.ACache;
import com.lanberen.commonlibrary.baseact.BaseActivity;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.views.ClearEditText;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class SignUpActivity extends BaseActivity {
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.view_nav_line)
    View view_nav_line;

    @BindView(R.id.ed_signup_phone)
    ClearEditText ed_signup_phone;
    @BindView(R.id.ed_signup_code)
    ClearEditText ed_signup_code;
    @BindView(R.id.ed_signup_pwd)
    ClearEditText ed_signup_pwd;
    @BindView(R.id.tv_signup_city)
    TextView tv_signup_city;

    @BindView(R.id.view_signup_phone)
    View view_signup_phone;
    @BindView(R.id.view_signup_code)
    View view_signup_code;
    @BindView(R.id.view_signup_pwd)
    View view_signup_pwd;

    @BindView(R.id.bt_signup_commit)
    Button bt_signup_commit;
    @BindView(R.id.btn_signup_code)
    Button btn_signup_code;

    /**
     * Filled by the injection call in initParams; null before that runs.
     */
    @Inject
    ZSBImpl zsbImpl;
    @Inject
    RetrofitImpl retrofitImpl;

    /**
     * Opened in each request's onSubscribe and set back to null by its dismiss listener. The
     * dialog opened for registration is not closed in signUp's onNext; it stays up until signIn's
     * subscriber closes it.
     */
    NetworkLoadingDialog loadingDialog;

    /**
     * Kept apart from compositeDisposable so that onDestroy can stop a running countdown.
     */
    Disposable vcode_disposable;

    /**
     * Holds every network subscription. Once disposed in onDestroy, any subscription added later
     * is disposed at once, so callbacks never reach destroyed views.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    // true已经验证成功，注册
    boolean isChecked = false;

    // 中间参数
    SignInResponse temp;

    @Override
    public void initParams() {
        // Binding must come first; every view field is null until it runs, and the listeners set
        // below use them.
        ButterKnife.bind(this);
        ((FGJApp)Utils.getApp()).appComponent.plusAct().inject(this);

        tv_nav_title.setText("用户注册");

        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        view_nav_line.setVisibility(View.GONE);

        // Each input has an underline view that turns blue while its field has focus and grey when
        // focus leaves; the code and password fields below follow the same pattern.
        ed_signup_phone.setFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                view_signup_phone.setBackgroundColor(ContextCompat.getColor(SignUpActivity.this, R.color.bule_80ceff));
            } else {
                view_signup_phone.setBackgroundColor(ContextCompat.getColor(SignUpActivity.this, R.color.gray_line));
            }
        });

        ed_signup_code.setFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                view_signup_code.setBackgroundColor(ContextCompat.getColor(SignUpActivity.this, R.color.bule_80ceff));
            } else {
                view_signup_code.setBackgroundColor(ContextCompat.getColor(SignUpActivity.this, R.color.gray_line));
            }
        });

        ed_signup_pwd.setFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                view_signup_pwd.setBackgroundColor(ContextCompat.getColor(SignUpActivity.this, R.color.bule_80ceff));
            } else {
                view_signup_pwd.setBackgroundColor(ContextCompat.getColor(SignUpActivity.this, R.color.gray_line));
            }
        });

        // Without this registration the city picker's event never reaches onEventMainThread; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideSoftInput(findViewById(R.id.ed_signup_phone));
        if (vcode_disposable != null) {
            vcode_disposable.dispose();
        }
        // Cancels in-flight registration, login and code requests so that their callbacks do not
        // touch this activity after it is gone.
        compositeDisposable.dispose();
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int initViews() {
        return R.layout.activity_signup;
    }

    /**
     * Only taps on the city text open the picker; taps elsewhere in the city row just hide the
     * keyboard.
     */
    @OnClick({R.id.ib_nav_left, R.id.layout_signup_city, R.id.tv_signup_city, R.id.bt_signup_commit, R.id.btn_signup_code})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ib_nav_left:
                onBackPressed();
                break;
            // 跳转选择城市界面
            case R.id.tv_signup_city:
                Intent intent = new Intent(this, SelectCityActivity.class);
                startActivity(intent);
                break;
            // 注册
            case R.id.bt_signup_commit:
                signUp();
                break;
            // 验证码
            case R.id.btn_signup_code:
                getVCode();
                break;
            case R.id.layout_signup_city:
                // 隐藏键盘
                KeyboardUtils.hideSoftInput(findViewById(R.id.ed_signup_phone));
                break;
        }
    }

    /**
     * All three watchers call changeColor, so the button look is rechecked after each edit in any
     * of the three fields.
     */
    @OnTextChanged(value = R.id.ed_signup_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedPwd(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    @OnTextChanged(value = R.id.ed_signup_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedCode(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    @OnTextChanged(value = R.id.ed_signup_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedPhone(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    /**
     * Shows the enabled background only when phone, code, password and city text are all
     * non-empty. For example, "13800000000", "1234", "abc123" and an empty city give the disabled
     * look. Only the background changes; the button stays clickable, and signUp does its own
     * checks.
     */
    private void changeColor() {
        if (TextUtils.isEmpty(ed_signup_phone.getText().toString())) {
            bt_signup_commit.setBackgroundResource(R.drawable.shape_btn_disable);
        } else {
            if (TextUtils.isEmpty(ed_signup_code.getText().toString())) {
                bt_signup_commit.setBackgroundResource(R.drawable.shape_btn_disable);
            } else {
                if (TextUtils.isEmpty(ed_signup_pwd.getText().toString())) {
                    bt_signup_commit.setBackgroundResource(R.drawable.shape_btn_disable);
                } else {
                    if (TextUtils.isEmpty(tv_signup_city.getText().toString())) {
                        bt_signup_commit.setBackgroundResource(R.drawable.shape_btn_disable);
                    } else {
                        bt_signup_commit.setBackgroundResource(R.drawable.shape_btn_enable);
                    }
                }
            }
        }
    }

    /**
     * 切换城市
     *
     * @param openCityInfoResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenCityInfoResponse openCityInfoResponse) {
        // The readable name goes into the text and the city code into the tag; signUp sends the
        // tag value.
        tv_signup_city.setText(openCityInfoResponse.getCity_name());
        tv_signup_city.setTag(openCityInfoResponse.getCity());
        changeColor();
    }

    /**
     * 注册
     */
    private void signUp() {
        // The tag stays null until a city event arrives, even if the text view shows something.
        if (tv_signup_city.getTag() == null) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks only the length: any 11 characters pass, and 10 or 12 fail.
        if (ed_signup_phone.getText().toString().length() != 11) {
            Toast.makeText(this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!com.jalrarix.xinfangbao.utils.Utils.isValidPwd(ed_signup_pwd.getText().toString())) {
            Toast.makeText(this, "请输入6-16位字母数字组合密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The city code comes from the tag and the password is sent as an MD5 hash; the code field
        // is sent without any local check.
        retrofitImpl.signUp("register", tv_signup_city.getTag().toString(), ed_signup_phone.getText().toString(),
                com.jalrarix.xinfangbao.utils.Utils.md5(ed_signup_pwd.getText().toString()), ed_signup_code.getText().toString())
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<SignUpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Showing the dialog can throw; the error is only printed, so the request
                        // goes on without a visible dialog.
                        compositeDisposable.add(d);
                        loadingDialog = com.lanberen.commonlibrary.dialog.NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        try {
                            loadingDialog.show(SignUpActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(SignUpResponse response) {
                        // Any emitted response counts as a successful registration here; the login
                        // that follows uses the same phone and password.
                        signIn();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NetworkException's message is shown as is; any other error gets the
                        // generic network text.
                        if (e instanceof com.lanberen.commonlibrary.network.other.NetworkException) {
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
     * 登录，读取配置文件
     */
    private void signIn() {
        // Runs two blocking calls on the io scheduler. It emits Integer 1 on full success or a
        // String error message otherwise, so the subscriber below branches on the type, not on
        // onError.
        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) e -> {
            try {
                Response<FGJResponse<com.jalrarix.xinfangbao.bean.SignInResponse>> response = retrofitImpl.signIn("newlogin", "0",
                        ed_signup_phone.getText().toString(), com.jalrarix.xinfangbao.utils.Utils.md5(ed_signup_pwd.getText().toString())).execute();
                FGJResponse<com.jalrarix.xinfangbao.bean.SignInResponse> baseResponse = response.body();
                // A result of 1 marks a successful login; any other value shows the server
                // message.
                if (baseResponse != null && baseResponse.getResult() == 1) {
                    com.jalrarix.xinfangbao.bean.SignInResponse signResponse = baseResponse.getData();
                    // The configuration request is made only when a non-empty user id is returned.
                    if (!TextUtils.isEmpty(signResponse.getU_id())) {
                        // The configuration is fetched for the city code in the login response,
                        // not for the city chosen on this screen.
                        Response<ResponseBody> responseConfig = retrofitImpl.getAllConfig("test", signResponse.getU_cityCode()).execute();
                        ResponseBody rentAllConfigResponse = responseConfig.body();
                        if (rentAllConfigResponse != null) {
                            String result = rentAllConfigResponse.string();
                            // User info, credentials and default city are saved only after the
                            // configuration body has arrived, so a failed fetch leaves nothing
                            // stored.
                            com.jalrarix.xinfangbao.params.AppConfig.getInstance().putUserInfo(signResponse);
                            com.jalrarix.xinfangbao.params.AppConfig.getInstance().putUserSignInInfo(ed_signup_phone.getText().toString(), ed_signup_pwd.getText().toString());
                            com.jalrarix.xinfangbao.params.AppConfig.getInstance().saveDefaultCity(signResponse.getU_cityCode(), signResponse.getU_cityName());
                            // 缓存配置文件
                            ACache.get(SignUpActivity.this).put("rentallconfig", result);
                            // Kept for onActivityResult, which forwards it to SignInActivity.
                            temp = signResponse;
                            e.onNext(1);
                        } else {
                            e.onNext("获取配置文件失败");
                        }
                    } else {
                        e.onNext(baseResponse.getMessage());
                    }
                } else {
                    e.onNext(baseResponse.getMessage());
                }
            } catch (IOException e1) {
                // A network failure becomes a String emission, so the user sees it as a toast and
                // the loading dialog is still closed.
                e.onNext("网络异常，请稍后再试");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Object o) {
                        // Closes the dialog left open since the registration request, whether
                        // login succeeded or not.
                        loadingDialog.close();
                        if (o instanceof Integer) {
                            // 登录成功
                            if (Integer.parseInt(o.toString()) == 1) {
                                Intent intent = new Intent(SignUpActivity.this, FavouriteActivity.class);
                                // The request code 1007 is checked again in onActivityResult;
                                // "from" is set to 6 for FavouriteActivity.
                                intent.putExtra("from", 6);
                                startActivityForResult(intent, 1007);
                            }
                        } else if (o instanceof String) {
                            // 提示错误
                            ToastUtils.showShort(o.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers failures that are not IOException, such as runtime errors thrown
                        // inside the emitter.
                        loadingDialog.close();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1007 continues; any other result leaves the user on this
        // screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1007) {
                Intent intent = new Intent(this, SignInActivity.class);
                intent.putExtra("signin", temp);
                intent.putExtra("from", 1);
                // With CLEAR_TOP and SINGLE_TOP, an existing SignInActivity in the back stack is
                // brought forward and the activities above it, this one included, are finished;
                // the existing instance gets the new intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no);
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVCode() {
        // Uses the same 11-character rule as signUp, before the check dialog is shown.
        if (ed_signup_phone.getText().toString().length() != 11) {
            Toast.makeText(this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Works in two passes. The first call shows VCodeFragment, whose listener stores the
        // outcome in isChecked and, if it is true, calls getVCode again, which then takes the else
        // branch.
        if (!isChecked) {
            VCodeFragment vCodeFragment = new VCodeFragment();
            vCodeFragment.setOkListener((isChecked1) -> {
                // This is an assignment, not a comparison: it stores the fragment's result in the
                // field and then branches on it.
                if (SignUpActivity.this.isChecked = isChecked1) {
                    getVCode();
                }
            });
            vCodeFragment.show(getSupportFragmentManager(), "vcode");
        } else {
            // Resets the flag so that each new code request must pass the check again.
            isChecked = false;
            retrofitImpl.getAuthCode("getAuthcode", "register", ed_signup_phone.getText().toString())
                    .compose(Retrofit2Utils.emptyBackgroundList())
                    .compose(Retrofit2Utils.withSchedulers())
                    .subscribe(new Observer<EmptyResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                            loadingDialog = com.lanberen.commonlibrary.dialog.NetworkLoadingDialog.getInstance();
                            loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                            try {
                                loadingDialog.show(SignUpActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(EmptyResponse response) {
                            // This replaces the dismiss listener set in onSubscribe, so it must
                            // set loadingDialog to null itself. The countdown starts only once the
                            // dialog has been dismissed.
                            loadingDialog.setDialogDismissListener(() -> {
                                btn_signup_code.setEnabled(false);
                                // intervalRange(0, 60, 0, 1s) emits 0 at once and then 1 to 59,
                                // one per second, so the label reads 60s down to 1s. At 59, 60 - 1
                                // - 59 is 0, so the button is re-enabled and shows the retry text.
                                vcode_disposable = io.reactivex.Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> {
                                            btn_signup_code.setText((60 - aLong) + "s");
                                            if (60 - 1 - aLong == 0) {
                                                btn_signup_code.setEnabled(true);
                                                btn_signup_code.setText("重新获取验证码");
                                            }
                                        });
                                loadingDialog = null;
                            });
                            // Shows the server's message before the dialog closes; a failure goes
                            // through onError instead, and no countdown starts.
                            loadingDialog.closeWithText(response.getMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof com.lanberen.commonlibrary.network.other.NetworkException) {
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
    }

    @Override
    public void onBackPressed() {
        // The custom exit animation is applied right after finish, so this screen slides out
        // downward.
        finish();
        overridePendingTransition(R.anim.anim_no, R.anim.fragment_bottom_out);
    }
}
