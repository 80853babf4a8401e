/*
 * Web page screen built on the shared X5 web activity that adds sharing to WeChat and QQ and
 * reports shares to the server. onCreate reads intent extras to choose a mode. A "vrShare" type
 * hides the status bar and nav bar and keeps lp_id, and is_new enables a share button for the
 * guide passed as new_data. openShareView, shareBanner and openLpDetail are further public entry
 * points. Sharing needs a signed-in user, so guests are sent to SignInActivity, and the share
 * resumes when a SignInResponse event arrives over EventBus; ShareModel events record a share
 * point for the current mode.
 */
package com.jalrarix.xinfangbao.ui.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.BarUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.EventModel;
import com.jalrarix.xinfangbao.bean.GetGuideResponse;
import com.jalrarix.xinfangbao.bean.ShareModel;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.qqapi.SendQQUtils;
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.utils.BaseObserver2;
import com.jalrarix.xinfangbao.utils.LocationUtils;
import com.jalrarix.xinfangbao.viewmodel.HouseDetailViewModel;
import com.jalrarix.xinfangbao.wxapi.SendWeixin;
import com.lanberen.commonlibrary.network.other.EmptyResponse;
import com.lanberen.commonlibrary.network.other.Resource;
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory;
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment;
import com.lanberen.commonlibrary.web.activity.X5WebActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyX5WebActivity extends X5WebActivity {
    /**
     * Mode flags and ids set in onCreate. isVrShare and isNew decide which share point the
     * ShareModel handler records, using lp_id or newId as its id.
     */
    private Boolean isVrShare = false;
    private String lp_id = "";
    private Boolean isNew = false;
    private String newId = "";
    private HouseDetailViewModel viewModel;
    /**
     * Set when a banner share is interrupted by sign-in. The banner fields hold its arguments so
     * the SignInResponse handler can replay the share.
     */
    private boolean isBanner = false;
    private String bannerContent;
    private String bannerImagePic;
    private String bannerTitle;
    private String bannerUrl;
    /**
     * City read once when the activity is constructed. A sign-in whose city code differs from it
     * closes the screen instead of resuming a share.
     */
    private String oldCity = LocationUtils.readCity().getCity();

    @Override
    public TextView getTitleView() {
        return findViewById(R.id.tv_nav_title);
    }

    @Override
    public ImageButton getNavClose() {
        return findViewById(R.id.ib_nav_close);
    }

    @Override
    public ImageButton getNavBack() {
        return findViewById(R.id.ib_nav_left);
    }

    @Override
    public FrameLayout getRootView() {
        return findViewById(R.id.layout_x5webview);
    }

    @Override
    public void onPageFinished(String url) {
        // When a title extra is given, it is written to the title view each time a page finishes
        // loading.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            getTitleView().setText(getIntent().getStringExtra("title"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5web);
        // Paired with unregister in onDestroy; the @Subscribe handlers receive events only between
        // these two calls.
        EventBus.getDefault().register(this);

        getNavClose().setImageResource(R.mipmap.ic_web_close);
        getNavClose().setOnClickListener(view -> finish());
        getNavBack().setImageResource(R.mipmap.ic_arrow_black_left);

        initViews();

        // The type extra is checked for emptiness first, so a missing type takes the else branch
        // instead of throwing on equals.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getStringExtra("type").equals("vrShare")) {
            isVrShare = true;
            lp_id = getIntent().getStringExtra("lp_id");
            BarUtils.setStatusBarVisibility(this, false);
            findViewById(R.id.nav_layout).setVisibility(View.GONE);
        } else {
            com.lanberen.commonlibrary.commonutils.BarUtils.setColor(this, Color.WHITE);
            com.lanberen.commonlibrary.commonutils.BarUtils.setDark(this);
        }

        viewModel = ViewModelProviders.of(this).get(HouseDetailViewModel.class);
        // The share-point response is observed with empty handlers, so the outcome of
        // addSharePoint is never shown.
        Objects.requireNonNull(viewModel.getSharePointResponse()).observe(this, new BaseObserver2<EmptyResponse>() {
            @Override
            public void onError(Resource<EmptyResponse> response) {

            }

            @Override
            public void onSucess(Resource<EmptyResponse> response) {

            }
        });

        if (getIntent() != null) {
            isNew = getIntent().getBooleanExtra("is_new", false);
            // Without is_new, the right-hand share button is never set up.
            if (!isNew) {
                return;
            }
            ImageButton ib_nav_right = findViewById(R.id.ib_nav_right);
            ib_nav_right.setImageResource(R.mipmap.ic_share);
            // A user counts as signed in only when the stored info has a non-empty id. Otherwise
            // the sign-in screen opens, and shareNew runs later from the SignInResponse handler.
            ib_nav_right.setOnClickListener(view -> {
                SignInResponse userInfo = AppConfig.getInstance().getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getU_id())) {
                    shareNew();
                } else {
                    startActivity(new Intent(MyX5WebActivity.this, SignInActivity.class));
                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no);
                }
            });
        }
    }

    private void shareNew() {
        // Expects a serializable GetGuideResponse under new_data whenever is_new is true. Its id
        // is saved in newId for the share-point report.
        GetGuideResponse new_data = (GetGuideResponse) getIntent().getSerializableExtra("new_data");
        newId = new_data.getId();
        // Built from the current city, the guide id and the user id. For example, city sh, id 12
        // and user 7 give a path ending in /sh/fgj/12.html?ag_id=7.
        String url = "http://m.agency.example/" + LocationUtils.readCity().getCity() + "/fgj/" + new_data.getId() + ".html?ag_id=" + AppConfig.getInstance().getUserId();
        String title = AppConfig.getInstance().getUserInfo().getU_realname() + ": " + new_data.getTitle();
        share(new_data.getTitle(), url, title, new_data.getGuide_image());
    }

    public void openShareView() {
        share(getIntent().getStringExtra("shareText"), getIntent().getStringExtra("url"), getIntent().getStringExtra("shareTitle"), getIntent().getStringExtra("sharePic"));
    }

    /**
     * Arguments are stored before the sign-in check, so a guest's share can be replayed after
     * sign-in.
     */
    public void shareBanner(String shareText, String sharePic, String shareTitle, String url) {
        this.bannerContent = shareText;
        this.bannerImagePic = sharePic;
        this.bannerTitle = shareTitle;
        this.bannerUrl = url;

        SignInResponse userInfo = AppConfig.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getU_id())) {
            // The user id is appended directly to url and the user name to shareTitle, so url must
            // already end where an id value belongs.
            share(shareText, url + AppConfig.getInstance().getUserId(), shareTitle + AppConfig.getInstance().getUserInfo().getU_userName(), sharePic);
        } else {
            startActivity(new Intent(MyX5WebActivity.this, SignInActivity.class));
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no);
            isBanner = true;
        }
    }

    public void openLpDetail(String lp_id) {
        // lp_id must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        HouseDetailActivity.Companion.jumpToHouseDetail(this, Integer.parseInt(lp_id));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareModel shareModel) {
        // Type "3" is sent for VR shares and "1" for guide shares. In any other mode nothing is
        // recorded.
        if (isVrShare) {
            viewModel.addSharePoint("3", lp_id);
        } else if (isNew) {
            viewModel.addSharePoint("1", newId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignInResponse signInResponse) {
        // Compares the city captured at creation with the signed-in user's city code. On a match,
        // a pending guide or banner share resumes, and isBanner is reset so the banner share
        // resumes only once. On a mismatch, an UPDATE_CITY event is posted and the screen closes.
        if (oldCity.equals(signInResponse.getU_cityCode())) {
            if (isNew) {
                shareNew();
            } else if (isBanner) {
                isBanner = false;
                share(bannerContent, bannerUrl + AppConfig.getInstance().getUserId(), bannerTitle + AppConfig.getInstance().getUserInfo().getU_userName(), bannerImagePic);
            }
        } else {
            EventModel eventModel = new EventModel();
            eventModel.setType(EventModel.UpdateType.UPDATE_CITY);
            EventBus.getDefault().post(eventModel);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void share(String shareText, String url, String shareTitle, String sharePic) {
        // Inflated without a parent. The cancel and share targets inside it are wired below, and
        // each one dismisses the sheet after starting its action.
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_layout, null, false);
        CustomActionSheetFragment customActionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "", -1, "", -1, false, contentView, i -> {
        }, () -> {
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            customActionSheetFragment.dismiss();
        });
        contentView.findViewById(R.id.share_circle_layout).setOnClickListener(view -> {
            // WeChat sends run on a new thread; the circle target passes true and the chat target
            // passes false. The QQ share below runs on the main thread.
            new Thread(() -> {
                SendWeixin.sendWeixin(MyX5WebActivity.this, shareText, url, shareTitle, sharePic, true);
            }).start();
            customActionSheetFragment.dismiss();
        });
        contentView.findViewById(R.id.share_wechat_layout).setOnClickListener(view -> {
            new Thread(() -> {
                SendWeixin.sendWeixin(MyX5WebActivity.this, shareText, url, shareTitle, sharePic, false);
            }).start();
            customActionSheetFragment.dismiss();
        });
        contentView.findViewById(R.id.share_qq_layout).setOnClickListener(view -> {
            SendQQUtils.shareQQ(MyX5WebActivity.this, sharePic, shareTitle, shareText, url, false);
            customActionSheetFragment.dismiss();
        });
    }
}
