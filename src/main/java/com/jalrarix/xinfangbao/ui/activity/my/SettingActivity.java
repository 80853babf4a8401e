/*
 * Runs the settings screen. initParams injects a RetrofitImpl, binds views and styles the title
 * bar. onResume refreshes the Fresco cache size and the masked phone number. onClick opens other
 * screens, clears the image cache or starts sign-out. Sign-out shows a confirmation dialog, sends
 * a logout request with a loading dialog, and after that dialog closes clears local user data,
 * restores the default city, and either restarts at the splash screen or finishes with RESULT_OK.
 * The loadingDialog field is shared state between the request callbacks and the dialog's dismiss
 * listeners.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse;
import com.jalrarix.xinfangbao.bean.SignOutResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.UserConfig;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.lanberen.commonlibrary.params.InitParams;
import com.lanberen.nimlibrary.manager.AuthManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends SingleActivity {
    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    @BindView(R.id.tv_setting_phone)
    TextView tv_setting_phone;
    @BindView(R.id.tv_setting_cache)
    TextView tv_setting_cache;
    @BindView(R.id.tv_settings_about)
    TextView tv_settings_about;
    @BindView(R.id.bt_settings_exit)
    TextView bt_settings_exit;
    /**
     * Set during initParams by the app component; signOut() relies on it being injected before any
     * click can reach it.
     */
    @Inject
    RetrofitImpl retrofitImpl;

    @Override
    public int initViews() {
        return R.layout.activity_setting;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        // Binding must come before the styling lines below, since they dereference the bound
        // fields.
        ButterKnife.bind(this);
        nav_layout.setBackgroundColor(Color.WHITE);
        tv_nav_title.setTextColor(Color.parseColor("#333333"));
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        tv_nav_title.setText("设置");
        // A fixed label string, not read from the installed package.
        tv_settings_about.setText("v4.2.0");
        // Users whose u_type is "6" lose the favourites row and its divider; a logged-out user
        // (null info) keeps both.
        if (AppConfig.getInstance().getUserInfo() != null && "6".equals(AppConfig.getInstance().getUserInfo().getU_type())) {
            this.findViewById(R.id.layout_setting_fav).setVisibility(View.GONE);
            this.findViewById(R.id.view_setting_fav).setVisibility(View.GONE);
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

    @OnClick({R.id.ib_nav_left, R.id.layout_my_info, R.id.layout_setting_password, R.id.layout_setting_phone, R.id.layout_setting_fav, R.id.layout_setting_clear, R.id.layout_setting_suggest, R.id.layout_setting_about, R.id.bt_settings_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_settings_exit:
                // signOut() runs only from the positive button's listener; cancelling just closes
                // the dialog.
                ChoiceDialog instanceByChoice = ChoiceDialog.getInstanceByChoice("是否退出登录?", "确定", "取消");
                instanceByChoice.setOnDialogPosListener(() -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("success", "1");
                    signOut();
                });
                instanceByChoice.show(SettingActivity.this);
                break;
            // The back arrow returns RESULT_OK with an empty intent, matching onBackPressed, so
            // the caller sees the same result either way.
            case R.id.ib_nav_left:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.layout_my_info:
                startActivity(new Intent(this, SelfInfoActivity.class));
                break;
            case R.id.layout_setting_password:
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                intent.putExtra("from", 8);
                startActivity(intent);
                break;
            case R.id.layout_setting_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.layout_setting_fav:
                // Started for a result so onActivityResult can react when the favourites screen
                // returns RESULT_OK.
                startActivityForResult(new Intent(this, FavouriteActivity.class), CommonParams.RESULT_FAV);
                break;
            case R.id.layout_setting_clear:
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
                // clearCaches empties Fresco's memory and disk caches; the label is set to "0MB"
                // directly rather than re-measured.
                Fresco.getImagePipeline().clearCaches();
                tv_setting_cache.setText("0MB");
                break;
            case R.id.layout_setting_suggest:
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
            case R.id.layout_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the byte size of the Fresco cache directory and picks a unit with truncating division,
     * e.g. 3000 bytes gives 3000/1024 = 2, so "2KB", and 5,000,000 bytes gives 5000000/1024/1024 =
     * 4, so "4MB". The bounds are strict, so sizes of 0 or 1 byte, exactly 1024 or 1048576 bytes,
     * or 1 GiB and above, all take the final branch and return "0MB".
     */
    private String showCacheSize() {
        long dirSizeCache = FileUtils.getLength(new File(InitParams.CACHE_PATH + File.separator + InitParams.FRESCO_CACHE_NAME));
        if (1 < dirSizeCache && dirSizeCache < 1024) {
            return dirSizeCache + "B";
        } else if (1024 < dirSizeCache && dirSizeCache < 1024 * 1024) {
            return dirSizeCache / 1024 + "KB";
        } else if (1024 * 1024 < dirSizeCache && dirSizeCache < 1024 * 1024 * 1024) {
            return dirSizeCache / 1024 / 1024 + "MB";
        } else {
            return "0MB";
        }
    }

    /**
     * Runs on every return to this screen, so the cache label and phone stay current after the
     * other settings screens close.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_setting_cache.setText(showCacheSize());
        if (AppConfig.getInstance().getUserInfo() == null) {
            // With no user, only the exit button is hidden; the phone label keeps its layout text.
            bt_settings_exit.setVisibility(View.GONE);
        } else {
            String phone = AppConfig.getInstance().getUserInfo().getU_phone();
            // Keeps the first three and the last characters from index 7, e.g. "13812345678"
            // becomes "138****5678"; a number shorter than 7 characters makes substring throw.
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            tv_setting_phone.setText(phone);
        }
    }

    /**
     * Created in onSubscribe and reset to null by whichever dismiss listener is installed last, so
     * it holds a dialog only while sign-out is in progress.
     */
    NetworkLoadingDialog loadingDialog;

    /**
     * Sends the logout action with the stored phone through the RetrofitImpl, applying both
     * Retrofit2Utils transformers before subscribing.
     */
    private void signOut() {
        retrofitImpl.signOut("logout", AppConfig.getInstance().getUserPhone())
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is shown before the request starts; the first dismiss
                        // listener only clears the field, for when the dialog closes without a
                        // success.
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> loadingDialog = null);
                        // If showing fails, the trace is printed and the request still goes on;
                        // the other callbacks use the same dialog object.
                        try {
                            loadingDialog.show(SettingActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        // Replaces the earlier dismiss listener, so the local logout steps run
                        // only after the dialog closes with the server's message.
                        loadingDialog.setDialogDismissListener(() -> {
                            // Read before AppConfig is cleared so the branch below can still use
                            // it; a null type would make equals throw there.
                            String userType = AppConfig.getInstance().getUserInfo().getU_type();
                            AppConfig.getInstance().clear();
                            UserConfig.removeAllInfo();
                            //退出登录后恢复南京的默认配置
                            String str = ACache.get(SettingActivity.this).getAsString("rentallconfig_nj");
                            ACache.get(SettingActivity.this).put("rentallconfig", str);
                            AppConfig.getInstance().saveDefaultCity("nj", "南京");
                            //JPush清除alias
                            JPushInterface.deleteAlias(SettingActivity.this, 1);
                            //IM清除绑定信息
                            AuthManager.logout();
                            // Type "6" users are sent to SplashActivity with from=12, and the
                            // intent flags reuse an existing instance and clear the activities
                            // above it. Other users get a SignOutResponse event on the default
                            // EventBus, then this screen closes with RESULT_OK.
                            if (userType.equals("6")) {
                                Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                                intent.putExtra("from", 12);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else {
                                EventBus.getDefault().post(new SignOutResponse());
                                setResult(RESULT_OK, new Intent());
                                SettingActivity.this.finish();
                            }
                            loadingDialog = null;
                        });
                        loadingDialog.closeWithText(emptyResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetworkException messages are shown as they are; any other failure shows
                        // a generic network-error text.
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
     * Only a RESULT_OK return from the favourites screen posts OpenCityInfoResponse; other request
     * codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonParams.RESULT_FAV && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new OpenCityInfoResponse());
        }
    }
}
