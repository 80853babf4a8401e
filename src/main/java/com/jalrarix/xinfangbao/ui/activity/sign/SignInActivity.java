/*
 * Login screen that checks the phone and password format, then signs in on an RxJava io thread.
 * After the main sign-in it fetches the city config, and when that config has is_zsb set and the
 * user state is "4" it also logs in to ZSB before saving the session. The background chain hands
 * the main-thread observer a single result: 1 for success, -2 for an account that is active on
 * another device (which offers a retry with replace=1), or a String that is shown as a toast.
 * Success is announced through EventBus and setResult. A global layout listener swaps the logo and
 * the title as the soft keyboard opens and closes.
 */
package com.jalrarix.xinfangbao.ui.activity.sign;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.bean.FGJResponse;
import com.jalrarix.xinfangbao.bean.NeedBindBean;
import com.jalrarix.xinfangbao.bean.RentResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.bean.SignInZSBResponse;
import com.jalrarix.xinfangbao.bean.config.ConfigRootBean;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePasswordActivity;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.ParameterizedTypeImpl;
import com.jalrarix.xinfangbao.utils.UserConfig;
import com.lanberen.commonlibrary.baseact.BaseActivity;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.OKHttpHelper;
import com.lanberen.commonlibrary.views.ClearEditText;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 登录页面
 */
public class SignInActivity extends BaseActivity {

    /**
     * Filled by Dagger through plusAct().inject in initParams, so it is null before initParams
     * runs; used for the sign-in call and the config call.
     */
    @Inject
    RetrofitImpl retrofitImpl;
    /**
     * Used only for the second, ZSB login in the is_zsb branch of signIn.
     */
    @Inject
    ZSBImpl zsbImpl;

    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;

    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;

    //用户帐号
    @BindView(R.id.ed_ss_phone)
    ClearEditText ed_ss_phone;
    //密码
    @BindView(R.id.ed_ss_pwd)
    ClearEditText ed_ss_pwd;

    @BindView(R.id.bt_ss_commit)
    Button bt_ss_commit;
    @BindView(R.id.view_nav_line)
    View view_nav_line;
    @BindView(R.id.view_ss_phone)
    View view_ss_phone;
    @BindView(R.id.view_ss_pwd)
    View view_ss_pwd;
    @BindView(R.id.layout_ss_logo)
    LinearLayout layout_ss_logo;
    @BindView(R.id.view_signin_space)
    View view_signin_space;

    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int initViews() {
        return R.layout.activity_signin;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public void initParams() {
        ButterKnife.bind(this);

        ((FGJApp)Utils.getApp()).appComponent.plusAct().inject(this);

        // The title starts hidden; the keyboard listener shows it only while the keyboard takes up
        // more than a fifth of the screen.
        nav_layout.setBackgroundColor(Color.TRANSPARENT);
        ib_nav_left.setImageResource(R.mipmap.ic_close);
        tv_nav_title.setText("账号登录");
        tv_nav_title.setVisibility(View.GONE);
        view_nav_line.setVisibility(View.GONE);

        // The underline view under each field turns blue while that field has focus and grey
        // otherwise.
        ed_ss_phone.setFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                view_ss_phone.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.bule_80ceff));
            }
            else {
                view_ss_phone.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.gray_line));
            }
        });
        ed_ss_pwd.setFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                view_ss_pwd.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.bule_80ceff));
            }
            else {
                view_ss_pwd.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.gray_line));
            }
        });
        // The same listener field is passed here and to removeOnGlobalLayoutListener in onDestroy;
        // passing a different instance would leave the old one registered.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of BaseActivity's own onCreate work.
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        // Hides the soft keyboard on the way out, using the phone field as the view it is hidden
        // from.
        KeyboardUtils.hideSoftInput(findViewById(R.id.ed_ss_phone));
    }

    @OnClick({R.id.ib_nav_left, R.id.tv_ss_signup, R.id.bt_ss_commit, R.id.iv_ss_find_password, R.id.layout_ss_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_nav_left:
                onBackPressed();
                break;
            case R.id.tv_ss_signup:
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no);
                break;
            //登录
            case R.id.bt_ss_commit:
                // The first attempt sends replace=0; the retry from the other-device dialog sends
                // 1.
                signIn(0);
                break;
            //修改密码
            case R.id.iv_ss_find_password:
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                // Passes from=7; how that value is used is decided in ChangePasswordActivity.
                intent.putExtra("from", 7);
                startActivity(intent);
                break;
            case R.id.layout_ss_root:
                // Tapping the root layout hides the keyboard.
                KeyboardUtils.hideSoftInput(view);
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.ed_ss_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedPhone(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    @OnTextChanged(value = R.id.ed_ss_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedCode(CharSequence s, int start, int before, int count) {
        changeColor();
    }

    /**
     * Only the button background changes: disabled style while either field is empty. The button
     * stays clickable, so signIn repeats its own checks.
     */
    private void changeColor() {
        if (TextUtils.isEmpty(ed_ss_phone.getText().toString())) {
            bt_ss_commit.setBackgroundResource(R.drawable.shape_btn_disable);
        } else if (TextUtils.isEmpty(ed_ss_pwd.getText().toString())) {
            bt_ss_commit.setBackgroundResource(R.drawable.shape_btn_disable);
        } else {
            bt_ss_commit.setBackgroundResource(R.drawable.shape_btn_enable);
        }
    }

    /**
     * Assigned in onSubscribe and closed in onNext or onError of the current sign-in.
     */
    NetworkLoadingDialog loadingDialog;

    /**
     * 登录
     */
    private void signIn(int replace) {
        // Only the length is checked here, so a 10-character entry is rejected with a toast.
        if (ed_ss_phone.getText().toString().length() != 11) {
            Toast.makeText(SignInActivity.this, "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
        }
        else if (!com.jalrarix.xinfangbao.utils.Utils.isValidPwd(ed_ss_pwd.getText().toString())) {
            Toast.makeText(SignInActivity.this, "请输入6-16位字母数字组合密码", Toast.LENGTH_SHORT).show();
        }
        else {
            // Everything inside create runs on Schedulers.io because of subscribeOn, which is why
            // it can use the blocking execute() calls. Each branch passes one value to onNext. An
            // IOException becomes a String message, and other exceptions reach onError.
            Observable.create(emitter -> {
                try {
                    // The main login sends the password MD5-hashed once; the ZSB login below
                    // hashes it three times.
                    Response<FGJResponse<SignInResponse>> responseResponse = retrofitImpl.signIn("newlogin", replace + "", ed_ss_phone.getText().toString(), com.jalrarix.xinfangbao.utils.Utils.md5(ed_ss_pwd.getText().toString())).execute();
                    // A result of 1 means success. Any other result falls through to the server
                    // message at the else branch.
                    if (responseResponse!=null && responseResponse.body()!=null && responseResponse.body().getResult()==1) {
                        final SignInResponse response = responseResponse.body().getData();
                        // An empty u_id with result 1 is reported as -2, which the observer treats
                        // as the account being logged in elsewhere.
                        if (!TextUtils.isEmpty(response.getU_id())) {
                            // The raw config body is kept as a String. It is used both for the
                            // is_zsb check and for the "rentallconfig" cache entry.
                            Response<ResponseBody> responseBodyResponse2 = retrofitImpl.getAllConfig("test", response.getU_cityCode()).execute();
                            if (responseBodyResponse2!=null && responseBodyResponse2.body()!=null) {
                                String config = responseBodyResponse2.body().string();
                                // 配置开启is_zsb且用户状态为4时，需额外登录ZSB
                                if (AppConfig.getInstance().getConfig(config).getIs_zsb() == 1 && response.getU_state().equals("4")) {
                                    // Common config for the user's city, fetched synchronously
                                    // with OkHttp before the ZSB login.
                                    String configInfo = OKHttpHelper.getInstance().getOkHttpUtils().syncGet("http://rent.example/zsbapi/commen/get-comm-conf?source=android&version=4.2.0&city=" + response.getU_cityCode() + "&comefang=1").body().string();
                                    if (!TextUtils.isEmpty(configInfo)) {
                                        // Gson needs the full generic type
                                        // RentResponse<ConfigRootBean> because erasure drops it;
                                        // ParameterizedTypeImpl builds that Type at runtime.
                                        ParameterizedTypeImpl type = new ParameterizedTypeImpl(RentResponse.class, new Type[]{ConfigRootBean.class});
                                        RentResponse<ConfigRootBean> rentResponse = new Gson().fromJson(configInfo, type);
                                        ConfigRootBean bean = rentResponse.getData();
                                        // The parsed config is kept both in the static
                                        // CommonParams field and, as JSON under "config", in MMKV.
                                        CommonParams.configResponse = bean;
                                        MMKV.defaultMMKV().encode("config", new Gson().toJson(bean, ConfigRootBean.class));
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("username", ed_ss_phone.getText().toString());
                                        // Password for ZSB is md5(md5(md5(plain))), three rounds
                                        // over the typed text.
                                        params.put("password", com.jalrarix.xinfangbao.utils.Utils.md5(com.jalrarix.xinfangbao.utils.Utils.md5(com.jalrarix.xinfangbao.utils.Utils.md5(ed_ss_pwd.getText().toString()))));
                                        params.put("city", response.getU_cityCode());
                                        Response<RentResponse<SignInZSBResponse>> response1 = zsbImpl.signIn(params).execute();
                                        if (response1!=null && response1.body()!=null && response1.body().getResult() == 1) {
                                            // The ZSB session (city, uid, token, stoken, broker
                                            // name and photo) goes into UserConfig before the main
                                            // user info is saved.
                                            UserConfig.writeCity(response1.body().getData().getCity());
                                            UserConfig.writeUID(response1.body().getData().getBrokerInfo().getUid());
                                            UserConfig.writeToken(response1.body().getData().getToken());
                                            UserConfig.writeSToken(response1.body().getData().getStoken());
                                            UserConfig.writeUsername(response1.body().getData().getBrokerInfo().getUsername());
                                            UserConfig.writeTrueName(response1.body().getData().getBrokerInfo().getTruename());
                                            UserConfig.writeSmallPhoto(response1.body().getData().getBrokerInfo().getSmallphoto());
                                            UserConfig.writeAgentShortName(response1.body().getData().getBrokerInfo().getAgentshortname());
                                            //保存用户信息
                                            AppConfig.getInstance().putUserInfo(response);
                                            //保存用户登录信息
                                            AppConfig.getInstance().putUserSignInInfo(ed_ss_phone.getText().toString(), ed_ss_pwd.getText().toString());
                                            //保存城市选项
                                            final String cityCode = response.getU_cityCode();
                                            final String cityName = response.getU_cityName();
                                            AppConfig.getInstance().saveDefaultCity(cityCode, cityName);
                                            //保存缓存配置
                                            ACache.get(SignInActivity.this).put("rentallconfig", config);
                                            // In this ZSB branch the login event and RESULT_OK are
                                            // sent whatever the user type is. The other branch
                                            // skips them for type "6".
                                            EventBus.getDefault().post(response);
                                            setResult(RESULT_OK);
                                            if (response.getU_state().equals("1")) {
                                                EventBus.getDefault().post(new NeedBindBean());
                                            }
                                            emitter.onNext(1);
                                        }
                                        else {
                                            // A failed ZSB login shows the server's message as a
                                            // toast.
                                            emitter.onNext(response1.body().getMessage());
                                        }
                                    }
                                    else {
                                        emitter.onNext("获取配置文件失败");
                                    }
                                }
                                else {
                                    //保存用户信息
                                    AppConfig.getInstance().putUserInfo(response);
                                    //保存用户登录信息
                                    AppConfig.getInstance().putUserSignInInfo(ed_ss_phone.getText().toString(), ed_ss_pwd.getText().toString());
                                    //保存城市选项
                                    final String cityCode = response.getU_cityCode();
                                    final String cityName = response.getU_cityName();
                                    AppConfig.getInstance().saveDefaultCity(cityCode, cityName);
                                    //保存缓存配置
                                    ACache.get(SignInActivity.this).put("rentallconfig", config);
                                    // 类型为6的用户不在此发送登录结果
                                    if (!AppConfig.getInstance().getUserInfo().getU_type().equals("6")) {
                                        EventBus.getDefault().post(response);
                                        setResult(RESULT_OK);
                                        if (response.getU_state().equals("1")) {
                                            EventBus.getDefault().post(new NeedBindBean());
                                        }
                                    }
                                    // Emitted for type "6" users too, so onNext still runs and
                                    // routes them.
                                    emitter.onNext(1);
                                }
                            }
                            else {
                                emitter.onNext("获取配置文件失败");
                            }
                        }
                        else {
                            //是否需要重新登录
                            emitter.onNext(-2);
                        }
                    }
                    else {
                        emitter.onNext(responseResponse.body().getMessage());
                    }
                } catch (IOException e) {
                    // A network failure in any of the blocking calls ends here with a message
                    // instead of reaching onError.
                    emitter.onNext("网络异常，请稍后再试");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // onSubscribe runs on the thread that subscribes, which is the main thread
                    // because signIn starts from a click. The dialog is shown before any network
                    // work begins.
                    loadingDialog = NetworkLoadingDialog.getInstance();
                    try {
                        loadingDialog.show(SignInActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNext(Object o) {
                    loadingDialog.close();
                    // An Integer 1 is success. Type "6" users are sent to SplashActivity with
                    // from=11, where CLEAR_TOP|SINGLE_TOP reuses an existing instance in the task.
                    // Other users simply close this screen.
                    if (o instanceof Integer && Integer.parseInt(o.toString())==1) {
                        if (AppConfig.getInstance().getUserInfo().getU_type().equals("6")) {
                            final Intent intent = new Intent(SignInActivity.this, SplashActivity.class);
                            intent.putExtra("from", 11);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        else {
                            onBackPressed();
                        }
                    }
                    else if (o instanceof Integer && Integer.parseInt(o.toString())==-2){
                        // For -2, confirming the dialog re-runs signIn with replace=1 to take over
                        // the session.
                        ChoiceDialog instance = ChoiceDialog.getInstanceByChoice("您的账号已在其他设备上登录，确认登录后，此账号将从其他设备上退出登录。", "确定", "取消");
                        instance.setOnDialogPosListener(() -> signIn(1));
                        try {
                            instance.show(SignInActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (o instanceof String){
                        ToastUtils.showShort(o.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.close();
                    ToastUtils.showShort("网络异常，请稍后再试");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Compares the visible window frame with the decor view height. For example, with a height of
     * 2000, a visible height of 1900 gives 0.95, which counts as keyboard closed and shows the
     * logo. A visible height of 1100 gives 0.55, which counts as keyboard open and shows the title
     * and spacer instead.
     */
    ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        int previousKeyboardHeight = -1;
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;
            int height = getWindow().getDecorView().getHeight();
            // The visibility update is skipped only when the stored value equals the current
            // height difference.
            if (previousKeyboardHeight != (height - visibleHeight)) {
                boolean hide = (double) visibleHeight / height > 0.8;
                if (hide) {
                    layout_ss_logo.setVisibility(View.VISIBLE);
                    tv_nav_title.setVisibility(View.GONE);
                    view_signin_space.setVisibility(View.GONE);
                }
                else {
                    layout_ss_logo.setVisibility(View.GONE);
                    tv_nav_title.setVisibility(View.VISIBLE);
                    view_signin_space.setVisibility(View.VISIBLE);
                }
            }
            previousKeyboardHeight = height;
        }
    };

    /**
     * from为1时，回传登录结果并关闭页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras are read from the passed intent, since getIntent() still returns the intent
        // that first started this activity unless setIntent is called.
        if (intent.getIntExtra("from", -1) == 1) {
            //发送登录信息
            EventBus.getDefault().post(intent.getSerializableExtra("signin"));
            //通知需要绑定
            EventBus.getDefault().post(new NeedBindBean());
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_no, R.anim.fragment_bottom_out);
    }
}
