/*
 * Screen that unbinds the signed-in user from their store. After the base class inflates the
 * layout, initParams injects RetrofitImpl through the app component's activity subcomponent and
 * binds the views. Tapping the commit button opens a confirmation dialog, and its positive action
 * calls unbind. unbind reads the store code from the cached sign-in record, sends the request, and
 * drives one loading dialog through its Observer callbacks. On success the dialog's dismiss
 * listener is swapped, so that once the result text closes, the app returns to BindShopActivity
 * with from=3 and clears stored user info.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.SingleActivity;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.UserConfig;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class UnBindShopActivity extends SingleActivity {

    @BindView(R.id.tv_nav_title)
    TextView tv_nav_title;
    @BindView(R.id.ib_nav_left)
    ImageButton ib_nav_left;
    @BindView(R.id.nav_layout)
    RelativeLayout nav_layout;

    @Inject
    RetrofitImpl retrofitImpl;

    NetworkLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark status-bar icons are set before the base onCreate runs, to suit the white bar
        // colour returned by setStatusBarColor.
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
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
        return R.layout.activity_unbindshop;
    }

    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        ButterKnife.bind(this);

        nav_layout.setBackgroundColor(Color.WHITE);
        tv_nav_title.setText("门店解绑");
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.ib_nav_left, R.id.unbindshop_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.unbindshop_commit:
                // The commit click only asks for confirmation. The request is sent from the
                // positive-button callback, so cancelling leaves the binding unchanged.
                ChoiceDialog dialog = ChoiceDialog.getInstanceByChoice("是否确认解绑当前门店", "确定", "取消");
                dialog.setOnDialogPosListener(() -> {
                    unbind();
                });
                // If showing the dialog throws, the exception is swallowed and no request is sent.
                try {
                    dialog.show(this);
                } catch (Exception e) {

                }
                break;
        }
    }

    public void unbind() {
        // Requires a SignInResponse cached under "user_info"; its store code names the store to
        // unbind.
        retrofitImpl.unBindStore("unBindStore", ((SignInResponse) ACache.get(getApplicationContext()).getAsObject("user_info")).getU_storeCode())
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(new Observer<EmptyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is kept in a field so that onNext and onError close the same
                        // instance. This first dismiss listener only clears that field.
                        loadingDialog = NetworkLoadingDialog.getInstance();
                        loadingDialog.setDialogDismissListener(() -> {
                            loadingDialog = null;
                        });
                        try {
                            loadingDialog.show(UnBindShopActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        // The dismiss listener is replaced before closing, so navigation and
                        // UserConfig.removeAllInfo run only after the server message has been
                        // shown and the dialog goes away. CLEAR_TOP with SINGLE_TOP reuses an
                        // existing BindShopActivity in the task and drops the screens above it.
                        loadingDialog.setDialogDismissListener(() -> {
                            Intent intent = new Intent(UnBindShopActivity.this, BindShopActivity.class);
                            intent.putExtra("from", 3);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            loadingDialog = null;
                            UserConfig.removeAllInfo();
                        });
                        loadingDialog.closeWithText(emptyResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NetworkException's message is shown as is; any other failure shows a
                        // fixed network-error text.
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
}
