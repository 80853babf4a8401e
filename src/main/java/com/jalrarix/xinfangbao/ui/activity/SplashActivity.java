/*
 * Runs the app's startup screen and decides where the user lands. Launch first shows a one-time
 * dialog, then on first run a five-page guide pager, and later launches go straight to grant().
 * grant() creates working directories, clears cached files, and fetches config on an IO thread: a
 * stored user is signed in again, and anyone else gets anonymous city config. Success starts a
 * three-second skip countdown that ends in jump(), and failures show a dialog whose confirm
 * finishes the activity. MMKV flags gate the first-run steps, and the ACache keys "rentallconfig"
 * and "rentallconfig_nj" hold the downloaded config body shared with other screens.
 */
package com.jalrarix.xinfangbao.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.bean.FGJResponse;
import com.jalrarix.xinfangbao.bean.RentResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.bean.SignInZSBResponse;
import com.jalrarix.xinfangbao.bean.config.ConfigRootBean;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.TranparentImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity;
import com.jalrarix.xinfangbao.ui.fragment.SplashFragment;
import com.jalrarix.xinfangbao.ui.fragment.TransparentDialogFragment;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.LocationUtils;
import com.jalrarix.xinfangbao.utils.ParameterizedTypeImpl;
import com.jalrarix.xinfangbao.utils.UserConfig;
import com.jalrarix.xinfangbao.view.ProgressCircleView;
import com.lanberen.commonlibrary.baseact.BaseActivity;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.network.OKHttpHelper;
import com.lanberen.commonlibrary.params.InitParams;
import com.lanberen.commonlibrary.permission.annotation.NeedPermission;
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Implements TranparentImpl so that showRule() can resume the startup flow after the first-launch
 * dialog.
 */
public class SplashActivity extends BaseActivity implements TranparentImpl {
    @BindView(R.id.vp_splash)
    ViewPager vp_splash;
    @BindView(R.id.pcv_splash_jump)
    ProgressCircleView pcv_splash_jump;
    @BindView(R.id.iv_splash_close)
    ImageView iv_splash_close;
    @BindView(R.id.layout_splash_indicator)
    LinearLayout layout_splash_indicator;
    @BindView(R.id.tv_splash_version)
    TextView tv_splash_version;

    @Inject
    RetrofitImpl retrofitImpl;

    @Inject
    ZSBImpl zsbImpl;

    @Inject
    MMKV mmkv;

    /**
     * Countdown animator, null until showAdv() runs; onClick cancels it to skip the wait.
     */
    ValueAnimator valueAnimator;

    /**
     * Guide pages, built only on the first-run branch of initSplash(); SplashAdapter reads this
     * list directly.
     */
    ArrayList<SplashFragment> splashFragments;

    // 是否已经打开主页
    private boolean isOpen;

    // 是否正在swipe
    private boolean isPress;

    @Override
    public int initViews() {
        return R.layout.activity_splash;
    }

    @Override
    public void loadData() {

    }

    /**
     * Views are bound and fields injected before anything else, because initSplash() reads the
     * injected mmkv and the bound views.
     */
    @Override
    public void initParams() {
        ButterKnife.bind(this);
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        // Set here and cleared again in onNewIntent when the "from" extra is 5.
        CommonParams.SPLASH = true;
        tv_splash_version.setText(String.format("v%s", "4.2.0"));
        // The flag defaults to true, so only the very first launch shows the dialog. It is written
        // false at once, so the dialog is not shown again even if the app is closed before it is
        // dismissed. On that path initSplash() is deferred to showRule().
        if (MMKV.defaultMMKV().getBoolean("isShowDialog", true)) {
            TransparentDialogFragment transparentDialogFragment = new TransparentDialogFragment();
            transparentDialogFragment.show(this, "transpartent");
            MMKV.defaultMMKV().putBoolean("isShowDialog", false);
        } else {
            initSplash();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the layout inflates with it.
        setTheme(R.style.AppTheme);
        BarUtils.setDark(this);

        // 已有任务被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.isNeedOnCreate = false;
            super.onCreate(savedInstanceState);
            finish();
            return;
        } else {
            // The "isRecycle" flag is written by onSaveInstanceState, so a recreated instance
            // finishes here instead of rerunning the startup flow.
            if (savedInstanceState != null && savedInstanceState.getBoolean("isRecycle")) {
                this.isNeedOnCreate = false;
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks any saved state so that onCreate can tell a recreated instance apart from a fresh
        // launch.
        outState.putBoolean("isRecycle", true);
    }

    @OnClick({R.id.pcv_splash_jump})
    public void onClick(View view) {
        if (view.getId() == R.id.pcv_splash_jump) {
            // valueAnimator is null until showAdv() runs, so the button does nothing before then.
            // ValueAnimator.cancel() still fires onAnimationEnd, which calls jump() at once.
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        }
    }

    /**
     * Other screens send this activity a "from" code. A missing extra reads as -1 and, like any
     * other unmatched value, does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("from", -1) == 5) {
            // Closes the splash and clears the flag set in initParams; jump() never finishes this
            // activity itself.
            finish();
            CommonParams.SPLASH = false;
        } else if (intent.getIntExtra("from", -1) == 11) {
            startActivity(new Intent(this, MyActivity.class));
        } else if (intent.getIntExtra("from", -1) == 12) {
            startActivity(new Intent(this, IndexActivity.class));
        }
    }

    /**
     * Empty override, so Back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int setStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 1;
    }

    /**
     * TranparentImpl callback; it continues the flow that initParams skipped while the dialog was
     * shown.
     */
    @Override
    public void showRule() {
        initSplash();
    }

    private void initSplash() {
        // Defaults to false, so only the first run sees the guide. The flag is set true
        // immediately, so later launches hide the pager and call grant() directly.
        if (mmkv.getBoolean("isShowSplash", false)) {
            vp_splash.setVisibility(View.GONE);
            grant();
        } else {
            mmkv.putBoolean("isShowSplash", true);
            iv_splash_close.setVisibility(View.VISIBLE);
            layout_splash_indicator.setVisibility(View.VISIBLE);
            // Five guide pages, each given its image and its 1-based page number.
            splashFragments = new ArrayList<>();
            splashFragments.add(SplashFragment.Companion.initSplashFragment(R.mipmap.bg_splash_1, 1));
            splashFragments.add(SplashFragment.Companion.initSplashFragment(R.mipmap.bg_splash_2, 2));
            splashFragments.add(SplashFragment.Companion.initSplashFragment(R.mipmap.bg_splash_3, 3));
            splashFragments.add(SplashFragment.Companion.initSplashFragment(R.mipmap.bg_splash_4, 4));
            splashFragments.add(SplashFragment.Companion.initSplashFragment(R.mipmap.bg_splash_5, 5));
            vp_splash.setAdapter(new SplashAdapter(getSupportFragmentManager()));
            vp_splash.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Resets every indicator dot and then highlights the current one. This runs on
                    // each scroll frame, so the dots follow the drag.
                    for (int i = 0; i < layout_splash_indicator.getChildCount(); i++) {
                        ((ImageView) layout_splash_indicator.getChildAt(i)).setImageResource(R.mipmap.ic_splash_nor);
                    }
                    ((ImageView) layout_splash_indicator.getChildAt(position)).setImageResource(R.mipmap.ic_splash_choice);
                    // Once the pager has opened the app, the close button is no longer toggled
                    // back on.
                    if (!isOpen) {
                        if (position == splashFragments.size() - 1) {
                            iv_splash_close.setVisibility(View.VISIBLE);
                        } else {
                            iv_splash_close.setVisibility(View.GONE);
                        }
                    }
                    // The indicator is hidden on the last page and shown on all others.
                    if (position == splashFragments.size() - 1) {
                        layout_splash_indicator.setVisibility(View.GONE);
                    } else {
                        layout_splash_indicator.setVisibility(View.VISIBLE);
                    }
                    // 最后一张且正在主动滑动（即isPress=true）,主动滑到最后一张
                    if (position == splashFragments.size() - 1 && positionOffsetPixels == 0 && !isOpen && isPress) {
                        // With five pages, this fires when position is 4, the pager has settled
                        // with no pixel offset, and the user is still dragging. isOpen is set
                        // first because onPageScrolled keeps firing, and it makes sure grant()
                        // runs only once from here.
                        isOpen = true;
                        vp_splash.setVisibility(View.GONE);
                        iv_splash_close.setVisibility(View.GONE);
                        layout_splash_indicator.setVisibility(View.GONE);
                        grant();
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so isPress is true only while a
                    // finger is moving the pager, not while it settles.
                    isPress = state == 1;
                }
            });
        }
    }

    @NeedPermission(
            permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO
            },
            deniedDesp = "请授予SD卡读写权限、电话拨打权限与麦克风权限"
    )
    public void grant() {
        // 加载配置
        loadConfig();
        // 清理缓存目录
        new Thread(() -> {
            // Deletes only the plain files directly inside the cache directory; subfolders and
            // their contents are kept. listFiles() returns null if the path is missing or
            // unreadable, so the thread just stops. It runs after loadConfig(), which creates this
            // directory.
            File file = new File(InitParams.CACHE_PATH);
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (!f.isDirectory()) {
                    f.delete();
                }
            }
        }).start();

        // Both a user id and the stored sign-in pair are needed to sign in again; otherwise the
        // anonymous city-config path runs.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getUserId()) &&
                AppConfig.getInstance().getUserSignInInfo() != null) {
            // The blocking network calls run on the IO scheduler, and the results are handled on
            // the main thread, where the views are touched.
            Observable.<Integer>create(emitter -> signInAndLoadConfig(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // 1 means sign-in and config both worked, so the countdown starts. Any
                            // other value signs the user out and reuses the cached "nj" config.
                            // With the city reset to that default, it jumps without a countdown.
                            if (integer == 1) {
                                showAdv();
                            } else {
                                AppConfig.getInstance().clear();
                                UserConfig.removeAllInfo();
                                // 切换城市配置
                                String rentallconfig = ACache.get(SplashActivity.this).getAsString("rentallconfig_nj");
                                ACache.get(SplashActivity.this).put("rentallconfig", rentallconfig);
                                AppConfig.getInstance().saveDefaultCity("nj", "南京");
                                jump();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached when signInAndLoadConfig emits an error or throws.
                            // Observable.create routes exceptions thrown from its lambda to
                            // onError.
                            ChoiceDialog choiceDialog = ChoiceDialog.getInstanceByTextCommit("网络异常，请稍后重试", "确定");
                            choiceDialog.setOnDialogPosListener(() -> SplashActivity.this.finish());
                            choiceDialog.show(SplashActivity.this);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Observable.<Integer>create(emitter -> loadCityConfig(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // -1 here means the config response had no body.
                            if (integer == 1) {
                                showAdv();
                            } else {
                                ChoiceDialog choiceDialog = ChoiceDialog.getInstanceByTextCommit("获取配置文件失败，请稍后重试", "确定");
                                choiceDialog.setOnDialogPosListener(() -> SplashActivity.this.finish());
                                choiceDialog.show(SplashActivity.this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any exception from loadCityConfig, including I/O failures from
                            // execute() or string(), arrives here.
                            ChoiceDialog choiceDialog = ChoiceDialog.getInstanceByTextCommit("网络异常，请稍后重试", "确定");
                            choiceDialog.setOnDialogPosListener(() -> SplashActivity.this.finish());
                            choiceDialog.show(SplashActivity.this);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @PermissionDenied(permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO
    })
    public void denied() {
        // Any refused permission ends the startup flow by closing the activity.
        finish();
    }

    private void loadCityConfig(ObservableEmitter emitter) throws Exception {
        // Any stored sign-in state is wiped first, so this path always runs as a signed-out user.
        AppConfig.getInstance().clear();
        UserConfig.removeAllInfo();
        if (TextUtils.isEmpty(LocationUtils.readCity().getCity())) {
            // Saves a default city when none is stored.
            AppConfig.getInstance().saveDefaultCity("nj", "南京");
        }
        Response<ResponseBody> response = retrofitImpl.getAllConfig("test", LocationUtils.readCity().getCity()).execute();
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            String body = responseBody.string();
            // The body is stored as the current config, and also as the "nj" copy when the city is
            // "nj"; the failed sign-in branch in grant() restores that copy.
            ACache.get(SplashActivity.this).put("rentallconfig", body);
            if (LocationUtils.readCity().getCity().equals("nj")) {
                ACache.get(SplashActivity.this).put("rentallconfig_nj", body);
            }
            emitter.onNext(1);
        } else {
            emitter.onNext(-1);
        }
    }

    private void loadConfig() {
        // Only makes sure these directories exist; it runs before the cache-cleaning thread, which
        // relies on CACHE_PATH being present.
        FileUtils.createOrExistsDir(InitParams.IMAGE_PATH);
        FileUtils.createOrExistsDir(InitParams.HOTFIX_PATH);
        FileUtils.createOrExistsDir(InitParams.LOG_PATH);
        FileUtils.createOrExistsDir(InitParams.CACHE_PATH);
        FileUtils.createOrExistsDir(com.lanberen.commonlibrary.update.params.InitParams.FILE_PATH);
    }

    /**
     * Each step must succeed before the next one runs, and any failed check emits -1 and returns.
     * It emits 1 only after sign-in returns result 1, a non-empty u_id and a config body. If
     * is_zsb is 1 and the state is "4", the second config and second sign-in must also succeed.
     * IOExceptions go to onError; other exceptions leave through throws, and Observable.create
     * also turns them into onError.
     */
    private void signInAndLoadConfig(ObservableEmitter emitter) throws Exception {
        try {
            Pair<String, String> userSignInInfo = AppConfig.getInstance().getUserSignInInfo();
            Response<FGJResponse<SignInResponse>> response = retrofitImpl.signIn("newlogin", "0", userSignInInfo.first, userSignInInfo.second).execute();
            FGJResponse<SignInResponse> responseBody = response.body();
            // A missing body or any result other than 1 counts as a failed sign-in.
            if (responseBody == null || responseBody.getResult() != 1) {
                emitter.onNext(-1);
                return;
            } else {
                SignInResponse signInResponse = responseBody.getData();
                if (!TextUtils.isEmpty(signInResponse.getU_id())) {
                    // 加载配置
                    Response<ResponseBody> response1 = retrofitImpl.getAllConfig("test", signInResponse.getU_cityCode()).execute();
                    ResponseBody responseBody1 = response1.body();
                    if (responseBody1 != null) {
                        String body = responseBody1.string();
                        // User info is stored only after the config body has been read, so a
                        // failed config fetch leaves AppConfig without the new user.
                        AppConfig.getInstance().putUserInfo(signInResponse);
                        // 如果是南京市
                        if (signInResponse.getU_cityCode().equals("nj")) {
                            ACache.get(SplashActivity.this).put("rentallconfig_nj", body);
                        }
                        ACache.get(SplashActivity.this).put("rentallconfig", body);

                        // 判断是否有租售宝功能
                        if (AppConfig.getInstance().getConfig().getIs_zsb() == 1) {
                            // 状态为4时需要再登录租售宝
                            if (signInResponse.getU_state().equals("4")) {
                                // Called synchronously because this method already runs on the IO
                                // scheduler.
                                String urlTwo = "http://newrent.example/zsbapi/commen/get-comm-conf?source=android&version=4.2.0&city=" + signInResponse.getU_cityCode() + "&comefang=1";
                                ResponseBody configResponseBody = OKHttpHelper.getInstance().getOkHttpUtils().syncGet(urlTwo).body();
                                String configStr = configResponseBody.string();
                                if (!TextUtils.isEmpty(configStr)) {
                                    // Gson needs the full generic type
                                    // RentResponse<ConfigRootBean>; a raw class would leave data
                                    // as a generic map instead of a ConfigRootBean.
                                    ParameterizedTypeImpl type = new ParameterizedTypeImpl(RentResponse.class, new Type[]{ConfigRootBean.class});
                                    RentResponse<ConfigRootBean> configResponse = new Gson().fromJson(configStr, type);
                                    CommonParams.configResponse = configResponse.getData();
                                    // The parsed config is kept in memory and also stored as JSON
                                    // under "config" in the default MMKV.
                                    MMKV.defaultMMKV().encode("config", new Gson().toJson(CommonParams.configResponse, ConfigRootBean.class));
                                } else {
                                    emitter.onNext(-1);
                                    return;
                                }

                                // 登录租售宝
                                HashMap<String, String> zsbParams = new HashMap<>();
                                zsbParams.put("username", userSignInInfo.first);
                                // The second sign-in gets the stored password value with MD5
                                // applied twice.
                                zsbParams.put("password", com.jalrarix.xinfangbao.utils.Utils.md5(com.jalrarix.xinfangbao.utils.Utils.md5(userSignInInfo.second)));
                                zsbParams.put("city", signInResponse.getU_cityCode());
                                RentResponse<SignInZSBResponse> signInZSBResponse = zsbImpl.signIn(zsbParams).execute().body();
                                // On result 1, the returned city, ids, tokens and profile fields
                                // are written to UserConfig before success is emitted.
                                if (signInZSBResponse != null && signInZSBResponse.getResult() == 1) {
                                    // 保存返回成功数据
                                    UserConfig.writeCity(signInZSBResponse.getData().getCity());
                                    UserConfig.writeUID(signInZSBResponse.getData().getBrokerInfo().getUid());
                                    UserConfig.writeToken(signInZSBResponse.getData().getToken());
                                    UserConfig.writeSToken(signInZSBResponse.getData().getStoken());
                                    UserConfig.writeUsername(signInZSBResponse.getData().getBrokerInfo().getUsername());
                                    UserConfig.writeTrueName(signInZSBResponse.getData().getBrokerInfo().getTruename());
                                    UserConfig.writeSmallPhoto(signInZSBResponse.getData().getBrokerInfo().getSmallphoto());
                                    UserConfig.writeAgentShortName(signInZSBResponse.getData().getBrokerInfo().getAgentshortname());
                                    emitter.onNext(1);
                                    return;
                                } else {
                                    // 登录租售宝失败
                                    emitter.onNext(-1);
                                    return;
                                }
                            } else {
                                emitter.onNext(1);
                                return;
                            }
                        } else {
                            emitter.onNext(1);
                            return;
                        }
                    } else {
                        emitter.onNext(-1);
                        return;
                    }
                } else {
                    emitter.onNext(-1);
                    return;
                }
            }
        } catch (IOException e) {
            emitter.onError(e);
        }
    }

    /**
     * User type "6" goes to MyActivity; any other type, or no stored user info, goes to
     * IndexActivity. The splash stays open beneath the new screen.
     */
    final void jump() {
        if (AppConfig.getInstance().getUserInfo() != null && AppConfig.getInstance().getUserInfo().getU_type().equals("6")) {
            startActivity(new Intent(this, MyActivity.class));
        } else {
            startActivity(new Intent(this, IndexActivity.class));
        }
    }

    final void showAdv() {
        pcv_splash_jump.setVisibility(View.VISIBLE);
        // Counts from 100 down to 0 over 3000 ms with no start delay.
        valueAnimator = ValueAnimator.ofInt(100, 0);
        valueAnimator.setStartDelay(0);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(animation -> {
            // The ring value is 100 minus the animated fraction times 100, so at fraction 0.5 it
            // shows 50. onAnimationEnd calls jump() whether the animation finishes or the skip
            // button cancels it.
            pcv_splash_jump.setText("跳过", (int) (100 - animation.getAnimatedFraction() * 100));
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                jump();
            }
        });
        valueAnimator.start();
    }

    /**
     * Pager adapter that hands out the prebuilt guide fragments from splashFragments instead of
     * creating new ones.
     */
    private class SplashAdapter extends FragmentPagerAdapter {

        public SplashAdapter(final FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            return splashFragments.get(position);
        }

        @Override
        public int getCount() {
            return splashFragments.size();
        }
    }
}
