/*
 * Shows the About screen with a white navigation bar and opens the agreement and privacy pages in
 * the web activity. It also hides a device-info dialog behind rapid taps on the title.
 * BaseActivity drives setup through initViews for the layout and initParams for binding and
 * listeners. The tap counter, the Rx subscription and the captured emitter are shared between the
 * title's click listener and the sampling subscriber.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity;
import com.jalrarix.xinfangbao.utils.Utils;
import com.lanberen.commonlibrary.baseact.BaseActivity;
import com.lanberen.commonlibrary.commonutils.BarUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;
    int clickCount=0;
    Disposable disposable;
    ObservableEmitter<Object> emitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initViews() {
        return R.layout.activity_about;
    }

    @Override
    public void initParams() {
        // Binding must come first, since every following line uses the bound views.
        ButterKnife.bind(this);
        nav_layout.setBackgroundColor(Color.WHITE);
        tv_nav_title.setTextColor(Color.parseColor("#333333"));
        tv_nav_title.setText("关于");
        // Tapping the title five times within the sampling window shows device info
        tv_nav_title.setOnClickListener(view -> {
            // A null disposable means no counting window is open, so this tap opens one; later
            // taps within the window take the else branch.
            if (disposable==null) {
                // The create block runs once on subscription, on the io scheduler. It saves the
                // emitter so later taps can push into the same stream, and it counts the opening
                // tap. sample(1200 ms) delivers only the latest item at each tick, so the
                // subscriber runs once, about 1200 ms after the first tap, however many taps came
                // in between.
                disposable = Observable.create(emitter1 -> {
                    emitter = emitter1;
                    clickCount++;
                    emitter1.onNext("");
                }).subscribeOn(Schedulers.io()).sample(1200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    // Example: five taps inside the window leave clickCount at 5 and show the
                    // dialog; three taps leave 3 and show nothing.
                    if (clickCount>=5) {
                        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                        String networkName = "";
                        // Network types not listed in this chain keep the initial value of
                        // networkName.
                        if (networkType==NetworkUtils.NetworkType.NETWORK_2G) {
                            networkName = "2g";
                        } else if (networkType==NetworkUtils.NetworkType.NETWORK_3G) {
                            networkName = "3g";
                        } else if (networkType==NetworkUtils.NetworkType.NETWORK_4G) {
                            networkName = "4g";
                        } else if (networkType==NetworkUtils.NetworkType.NETWORK_WIFI) {
                            networkName = "wifi";
                        } else if (networkType== NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
                            networkName = "未知";
                        }

                        TelephonyManager manager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
                        String IMSI = manager.getSubscriberId();
                        String proName = "未知";
                        // getSubscriberId can return null, and then proName keeps its default; any
                        // prefix not matched below also keeps it.
                        if (IMSI != null) {
                            //中国移动
                            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                                proName = "中国移动";
                            }
                            //中国联通
                            else if (IMSI.startsWith("46001")) {
                                proName = "中国联通";
                            }
                            //中国电信
                            else if (IMSI.startsWith("46003")) {
                                proName = "中国电信";
                            }
                        }
                        // The dialog is not cancelable, so only the positive button, whose handler
                        // does nothing else, closes it.
                        new AlertDialog.Builder(this)
                                .setMessage("手机品牌:"+ Build.BRAND+"\n手机型号:"+Build.MODEL+"\n设备ID:"+ Utils.getDeviceId()+"\n系统版本:"+Build.VERSION.SDK_INT+"\n网络类型:"+networkName+"\n运营商:"+proName+"\nAPP版本号:4.2.0\n代码版本号:4.2.0_112801\n打包时间:2018.11.28")
                                .setPositiveButton("确定", (dialogInterface, i) -> {

                        }).setCancelable(false).show();
                    }
                    // Resetting the count and nulling the disposable close the window, so the next
                    // tap starts a fresh count from one.
                    clickCount=0;
                    disposable.dispose();
                    disposable=null;
                });
            } else {
                // Counts the tap on the main thread and pushes it into the open stream. Only the
                // last push before the tick reaches the subscriber, but clickCount holds the
                // total.
                clickCount++;
                emitter.onNext("");
            }
        });
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
    }

    @Override
    public void loadData() {

    }


    @Override
    public int setStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @OnClick({R.id.ib_nav_left, R.id.tv_about_policy, R.id.tv_about_agreement})
    public void onClick(View view) {
        // The back arrow closes the screen. Each of the two text links opens the web activity with
        // a fixed page address under the "url" extra.
        switch (view.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.tv_about_agreement:
                Intent myX5WebActivity = new Intent(view.getContext(), MyX5WebActivity.class);
                myX5WebActivity.putExtra("url", "http://portal.example/zhuan-ti/zsb-rule-description");
                startActivity(myX5WebActivity);
                break;
            case R.id.tv_about_policy:
                Intent privacyPolicy = new Intent(view.getContext(), MyX5WebActivity.class);
                privacyPolicy.putExtra("url", "http://portal.example/zsbapi/public/zsb-privacy-rules");
                startActivity(privacyPolicy);
                break;
        }
    }
}
