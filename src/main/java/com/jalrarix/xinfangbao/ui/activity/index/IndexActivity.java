/*
 * Runs the main tabbed screen. A bottom bar of five click targets swaps fragments in
 * R.id.main_framelayout, keeping each fragment in the support FragmentManager under a tag from
 * "one" to "six". switchFragment hides the current fragment and then adds or shows the target.
 * Tabs that need a login go through checkSignIn, which saves the wanted tag in lastPositionSwitch
 * and opens sign-in; the SignInResponse event handler later resumes at that tag. Unread counts
 * from the server message list and from MessageManager are added together into a badge on the
 * message tab. EventBus events and RxBus IM events keep tabs, user type, badge and the zs tab's
 * visibility in step with the stored user and city config.
 */
package com.jalrarix.xinfangbao.ui.activity.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.base.BaseAppActivity;
import com.jalrarix.xinfangbao.bean.ChangeStateBean;
import com.jalrarix.xinfangbao.bean.MsgListResponse;
import com.jalrarix.xinfangbao.bean.NeedBindBean;
import com.jalrarix.xinfangbao.bean.NotificationBean;
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.bean.SignOutResponse;
import com.jalrarix.xinfangbao.bean.VersionResponse;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopTipActivity;
import com.jalrarix.xinfangbao.ui.activity.my.FireTipActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.ui.fragment.CustomersFragment;
import com.jalrarix.xinfangbao.ui.fragment.FieldFragment;
import com.jalrarix.xinfangbao.ui.fragment.Index2Fragment;
import com.jalrarix.xinfangbao.ui.fragment.MessageFragment;
import com.jalrarix.xinfangbao.ui.fragment.MyFragment;
import com.jalrarix.xinfangbao.ui.fragment.ZSBFragment;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.BaseObserver2;
import com.jalrarix.xinfangbao.utils.LocationUtils;
import com.jalrarix.xinfangbao.utils.UserConfig;
import com.jalrarix.xinfangbao.viewmodel.IndexViewModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lanberen.commonlibrary.basefrag.BaseFragment;
import com.lanberen.commonlibrary.commonutils.BarUtils;
import com.lanberen.commonlibrary.dialog.ChoiceDialog;
import com.lanberen.commonlibrary.network.other.Resource;
import com.lanberen.commonlibrary.update.bean.UpdateModel;
import com.lanberen.commonlibrary.update.views.AppUpdateDialogFragment;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.ObserveResponseType;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.lanberen.nimlibrary.manager.MessageManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.ui.fragment.NimChatListFragment;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;

/**
 * 首页
 */
public class IndexActivity extends BaseAppActivity implements NimChatListFragment.ChatListListener  {

    /**
     * Filled by the inject(this) call in initParams; getNJConfig uses it to fetch the config for
     * "nj".
     */
    @Inject
    RetrofitImpl retrofitImpl;
    /**
     * Passed to vm.checkSignIn when tab "six" is opened while the tokens read from UserConfig are
     * empty.
     */
    @Inject
    ZSBImpl zSBImpl;

    /**
     * The tab icons and labels are bound by ButterKnife.bind in initParams. switchFragment resets
     * every one of them to the unselected look, then highlights the pair that matches currentTag.
     */
    @BindView(R.id.index_image)
    ImageView index_image;
    @BindView(R.id.index_text)
    TextView index_text;
    /**
     * Also the anchor view that badgeView is bound to in loadData.
     */
    @BindView(R.id.message_layout)
    LinearLayout message_layout;
    @BindView(R.id.message_image)
    ImageView message_image;
    @BindView(R.id.message_text)
    TextView message_text;
    @BindView(R.id.fav_image)
    ImageView fav_image;
    @BindView(R.id.fav_text)
    TextView fav_text;
    @BindView(R.id.my_image)
    ImageView my_image;
    @BindView(R.id.my_text)
    TextView my_text;
    @BindView(R.id.zs_image)
    ImageView zs_image;
    @BindView(R.id.zs_text)
    TextView zs_text;
    /**
     * Shown only when the city config's getIs_zsb() is 1. loadData, signOut and the
     * OpenCityInfoResponse handler each set this visibility again.
     */
    @BindView(R.id.zs_layout)
    LinearLayout zs_layout;

    /**
     * These fragment references are set from the FragmentManager by tag inside switchFragment.
     * Each stays null until its tab has been opened once, which is why every event handler checks
     * for null before calling one.
     */
    Index2Fragment indexFragment;
    CustomersFragment customerFragment;//客户
    FieldFragment fieldFragment;//驻场
    /**
     * Assigned in switchFragment, but the chat-list callbacks and the message-list observer look
     * up tag "three" directly instead.
     */
    MessageFragment messageFragment;
    MyFragment myFragment;
    ZSBFragment zsbFragment;

    /**
     * Tag of the visible tab. It is saved in onSaveInstanceState and read back in onCreate. On a
     * fresh start the default "one" opens Index2Fragment.
     */
    String currentTag = "one";
    /**
     * Hidden at the start of each switch. It is null before the first switch, so nothing is hidden
     * then.
     */
    BaseFragment currentFragment = null;
    /**
     * Set by checkSignIn when no user is stored. Cleared to "" by any switch that passes its
     * checks. Read by the SignInResponse handler to continue to the tab the user asked for.
     */
    public String lastPositionSwitch = "";//跳转到需要登录的页面的tag

    // 消息相关
    Badge badgeView;
    private IndexViewModel vm;
    /**
     * Sum of the per-group counts from the server message list, kept so refresMessageNum can add
     * the IM unread count to it.
     */
    private int totalUnReadNum = 0;
    /**
     * RxBus subscription created in initParams and disposed in onDestroy.
     */
    private Disposable imDisposable;

    @Override
    public int initViews() {
        return R.layout.activity_index;
    }

    /**
     * Injects dependencies, binds views and gets the IndexViewModel. It then observes that view
     * model's LiveData for the IM login, version and message-list results, subscribes to RxBus IM
     * events, and starts an IM login when stored credentials exist but UserManager holds none.
     */
    @Override
    public void initParams() {
        ((FGJApp) Utils.getApp()).appComponent.plusAct().inject(this);
        ButterKnife.bind(this);
        vm = ViewModelProviders.of(this).get(IndexViewModel.class);
        vm.getLoginInfoResonse().observe(this, observeResponse -> {
            // On SUCESS, the returned account and token are stored in UserManager with the AGENT
            // role. FAIL and Exception both show a short toast, and any other status is ignored.
            switch (observeResponse.getStatus()) {
                case SUCESS:
                    UserManager.setUserAccount(observeResponse.getData().getAccount(),
                            observeResponse.getData().getToken(), UserManager.UserRole.AGENT);
                    break;
                case FAIL:
                case Exception:
                    ToastUtils.showShort("IM登录失败");
                    break;
            }
        });
        vm.getVersionResonse().observe(this, new BaseObserver2<VersionResponse>() {
            @Override
            public void onSucess(Resource<VersionResponse> value) {
                // The update dialog is built only when the server's versionCode is greater than
                // 4200; smaller or equal codes do nothing.
                if(value.getData().getVersionCode()>4200) {
                    // A Handler created here is tied to the main looper, so the dialog is shown on
                    // a later pass of the loop and not inside the LiveData callback.
                    new Handler().post(() -> {
                        UpdateModel model = new UpdateModel();
                        model.setContent(value.getData().getVersionDes());
                        model.setTitle(value.getData().getVersionName());
                        model.setVersion(value.getData().getVersionCode() + "");
                        model.setForced(value.getData().getForceUpgrade());
                        model.setUrl(value.getData().getDownloadUrl());
                        AppUpdateDialogFragment.getInstance(model, 1, R.mipmap.ic_launcher, R.mipmap.ic_launcher).show(IndexActivity.this);
                    });
                }
            }

            @Override
            public void onError(Resource<VersionResponse> value) {

            }

        });
        // 最新消息：各个分组的消息数量在这里接收订阅返回
        vm.getMsgListResonse().observe(this, new BaseObserver2<List<MsgListResponse>>() {
            @Override
            public void onSucess(Resource<List<MsgListResponse>> value) {
                // This local shadows the field. For example, group counts 2, 0 and 5 give 7, which
                // is written to the field before refresMessageNum reads it.
                int totalUnReadNum = 0;
                for (MsgListResponse msgListResponse : value.getData()) {
                    totalUnReadNum += msgListResponse.getNum();
                }
                IndexActivity.this.totalUnReadNum = totalUnReadNum;
                refresMessageNum();
                // 传递消息列表，回调更新数据
                MessageFragment fragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("three");
                if (fragment != null) {
                    fragment.operateData(value.getData());
                }
            }

            @Override
            public void onError(Resource<List<MsgListResponse>> value) {

            }

        });
        // Set here and again in onCreate, and cleared in onDestroy.
        CommonParams.isLoginMain = true;
        // 监听IM同步云信会话
        imDisposable = RxBus.getDefault().toObservable(ObserveResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(observeResponse -> {
                    // After IM login data sync, the work is skipped when FGJApp.activityCount is
                    // 0. Otherwise it opens notification detail through the view model and
                    // recounts the badge.
                    if(observeResponse.getType() == ObserveResponseType.ObserveLoginSyncDataStatus){
                        if(((FGJApp) Utils.getApp()).activityCount==0) {
                            return;
                        }
                        vm.openNotificationDetail(IndexActivity.this);
                        refresMessageNum();
                    }
                    // Changes to recent contacts only recount the badge.
                    if (observeResponse.getType() == ObserveResponseType.ObserveRecentContact) {
                        refresMessageNum();
                    }
                })
                .subscribe();
        MessageManager.enableMsgNotification(true);
        // IM login runs only when the stored user has both accid and acc_token and UserManager's
        // account pair has an empty first or second part. An account already held there is not
        // logged in again.
        if (AppConfig.getInstance().getUserInfo()!=null&&
                !TextUtils.isEmpty(AppConfig.getInstance().getUserInfo().getAccid())
                &&!TextUtils.isEmpty(AppConfig.getInstance().getUserInfo().getAcc_token())){
            if (((String)UserManager.getUserAccount().getFirst()).equals("")||
                    ((String)UserManager.getUserAccount().getSecond()).equals("")){
                vm.login(AppConfig.getInstance().getUserInfo().getAccid(),
                        AppConfig.getInstance().getUserInfo().getAcc_token());
            }
        }
    }

    @Override
    public void loadData() {
        // User type "4" shows the field label at once, before any tab switch.
        if (AppConfig.getInstance().getUserType().equals("4")){
            fav_text.setText("驻场");
            fav_image.setImageResource(R.mipmap.ic_index_customer_nor);
        }
        // The badge sits at the top-start corner of the message tab, and refresMessageNum and
        // signOut write its number.
        badgeView = new QBadgeView(this).bindTarget(message_layout);
        badgeView.setBadgeGravity(Gravity.START | Gravity.TOP);
        badgeView.setBadgeTextSize(8, true);
        badgeView.setBadgePadding(2, true);
        TypedValue typedValue = new TypedValue();
        // getFloat reads the raw data as a float, so index_message_spacing must be stored as a
        // float value, not as a dimension.
        getResources().getValue(R.dimen.index_message_spacing, typedValue, true);
        badgeView.setGravityOffset(typedValue.getFloat(), 0, true);
        // With a stored user: the IM part of the badge is counted now only if the IM client is
        // already LOGINED. The server message list is always requested, and the push alias is set
        // to the device id with sequence 1.
        if (AppConfig.getInstance().getUserInfo()!=null){
            // 消息数字角标（IM）
            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                vm.openNotificationDetail(this);
                refresMessageNum();
            }
            // 消息数字角标
            getMessage();
            JPushInterface.setAlias(IndexActivity.this, 1, com.jalrarix.xinfangbao.utils.Utils.getDeviceId());
            Log.d("IndexActivity", JPushInterface.getRegistrationID(IndexActivity.this));
        }
        vm.getVersion();
        // When the user id is empty or there is no sign-in info, IM is logged out and the push
        // alias removed, even if user info was found above.
        if (TextUtils.isEmpty(AppConfig.getInstance().getUserId()) ||
                AppConfig.getInstance().getUserSignInInfo() == null) {
            AuthManager.logout();
            JPushInterface.deleteAlias(IndexActivity.this, 1);
        }

        // The config for "nj" is fetched and cached only when the saved city is not "nj".
        if (!LocationUtils.readCity().getCity().equals("nj")){
            getNJConfig();
        }

        // 中介宝权限
        if (AppConfig.getInstance().getConfig().getIs_zsb() == 1){
            zs_layout.setVisibility(View.VISIBLE);
        }else {
            zs_layout.setVisibility(View.GONE);
        }
    }

    /**
     * BarUtils.setDark runs before super.onCreate. After a restore, the FragmentManager has
     * re-created the old fragments, so all of them are hidden first and only the saved tab is
     * shown again by switchFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BarUtils.setDark(this);
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //隐藏所有已存在的Fragment
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                transaction.hide(fragmentManager.getFragments().get(i));
            }
            transaction.commit();

            //重新恢复保存过的Fragment
            currentTag = savedInstanceState.getString("currentTag");
            // Looked up again so that the next switch hides the restored fragment instead of
            // missing it.
            currentFragment = ((BaseFragment) fragmentManager.findFragmentByTag(currentTag));
        }
        switchFragment(currentTag);
        CommonParams.isLoginMain = true;
    }

    @Override
    protected void onDestroy() {
        // Disposing the IM subscription stops RxBus events from calling back into a destroyed
        // activity.
        super.onDestroy();
        if (imDisposable != null && !imDisposable.isDisposed()) {
            imDisposable.dispose();
        }
        CommonParams.isLoginMain = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the same tab.
        outState.putString("currentTag", currentTag);
    }

    @OnClick({R.id.index_layout, R.id.message_layout, R.id.fav_layout, R.id.my_layout, R.id.zs_layout})
    public void onClick(View view) {
        // The fav tab opens "two" for user type "4" and "five" otherwise. With no user it goes to
        // "five", where checkSignIn sends the user to sign-in.
        switch (view.getId()) {
            case R.id.index_layout:
                switchFragment("one");
                break;
            case R.id.message_layout:
                switchFragment("three");
                break;
            case R.id.fav_layout:
                SignInResponse userInfo = AppConfig.getInstance().getUserInfo();
                if (userInfo != null && userInfo.getU_type().equals("4")) {
                    switchFragment("two");
                } else {//客户
                    switchFragment("five");
                }
                break;
            case R.id.my_layout:
                switchFragment("four");
                break;
            case R.id.zs_layout:
                switchFragment("six");
                break;
        }
    }

    @Override
    public int setStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // Back presses are handed to the view model's fastBack and never reach the default finish.
        vm.fastBack(this);
    }

    public void getMessage(){
        // The result arrives in the getMsgListResonse observer set up in initParams.
        vm.recentMessageList();
    }

    private void refresMessageNum() {
        // Adds server group counts and the IM unread total, for example 3 + 4 shows 7. A zero or
        // negative sum sets the badge to 0.
        int totalUnReaNum = 0;
        int unReadGroupNum = totalUnReadNum;
        int unReadMessageNum = MessageManager.getTotalUnreadCount();
        totalUnReaNum = unReadGroupNum+unReadMessageNum;
        if (totalUnReaNum<=0){
            badgeView.setBadgeNumber(0);
        }else{
            badgeView.setBadgeNumber(totalUnReaNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenCityInfoResponse responce) {// 更新城市配置信息
        // A new city config can change the home content and the zs tab, so both are updated.
        if (indexFragment != null) {
            indexFragment.refresh();
        }
        if (AppConfig.getInstance().getConfig().getIs_zsb() == 1){
            zs_layout.setVisibility(View.VISIBLE);
        }else {
            zs_layout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignInResponse responce) {// 登录后更新页面显示
        // 刷新首页fragment
        if (indexFragment != null) {
            indexFragment.refresh();
        }

        // Only the list matching the new user type is refreshed: field for "4", customers for any
        // other type.
        if (responce.getU_type().equals("4")) {//驻场
            if (fieldFragment != null) {
                fieldFragment.refresh();
            }
        } else {//客户
            if (customerFragment != null) {
                customerFragment.refresh();
            }
        }

        // 更新我的fragment用户信息
        if (myFragment != null) {
            myFragment.getUserInfo();
        }

        // 中介宝开启且已通过门店认证时，刷新中介宝Fragment
        if (AppConfig.getInstance().getConfig().getIs_zsb() == 1 && AppConfig.getInstance().getUserInfo().getU_state().equals("4")) {
            if (zsbFragment!=null) {
                zsbFragment.refresh();
            }
        }

        // 消息数字角标
        getMessage();

        // IM登录
        if (!TextUtils.isEmpty(responce.getAccid()) && !TextUtils.isEmpty(responce.getAcc_token())) {
            vm.login(responce.getAccid(), responce.getAcc_token());
        }
        JPushInterface.setAlias(IndexActivity.this, 1, com.jalrarix.xinfangbao.utils.Utils.getDeviceId());
        Log.d("IndexActivity", JPushInterface.getRegistrationID(IndexActivity.this));

        // 根据用户类型更新底部标签文字
        if (responce.getU_type().equals("4")){
            fav_text.setText("驻场");
        }else {
            fav_text.setText("客户");
        }
        fav_image.setImageResource(R.mipmap.ic_index_customer_nor);

        // 中介宝权限
        if (AppConfig.getInstance().getConfig().getIs_zsb() == 1){
            zs_layout.setVisibility(View.VISIBLE);
        }else {
            zs_layout.setVisibility(View.GONE);
        }

        // 登录后跳转到登录前要进入的页面
        if (!lastPositionSwitch.equals("")) {
            if (lastPositionSwitch.equals("two") || lastPositionSwitch.equals("five")) {
                if (responce.getU_type().equals("4")) {
                    lastPositionSwitch = "two";
                } else {
                    lastPositionSwitch = "five";
                }
            } else if (lastPositionSwitch.equals("six")) {// 跳转中介宝Fragment
                if (!AppConfig.getInstance().getUserInfo().getU_state().equals("4")){
                    lastPositionSwitch = "one";// 跳转到“首页”Fragment
                }
            }
            switchFragment(lastPositionSwitch);
        }

        // 更新客户Fragment的驻场开关
        if (responce.getU_type().equals("5")) {
            if (customerFragment != null) {
                customerFragment.openField(true);
            }
        }
        if (responce.getU_type().equals("1")) {
            if (customerFragment != null) {
                customerFragment.openField(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignOutResponse responce) {
        signOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeStateBean stateBean) {// 更新经纪人类型
        updateAgentState(stateBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NeedBindBean bindBean) {// 绑定门店
        // Users of type "4" get no bind prompt; every other type opens BindShopTipActivity.
        if (!AppConfig.getInstance().getUserType().equals("4")) {
            startActivity(new Intent(this, BindShopTipActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationBean notificationBean) {
        // A push notification triggers a new request for the server message list, which recounts
        // the badge.
        getMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "from" extra reads as -1 and does nothing. A value of 9 returns to the home
        // tab.
        if (intent.getIntExtra("from", -1) == 9) {
            switchFragment("one");
        }else if (intent.getIntExtra("from", -1) == 10){
            // When the intent says type "4" and the stored type is "5", the stored user is
            // rewritten to type "4" and the fav label changed. After that, the user info is
            // refreshed, tab "four" is opened and FireTipActivity is started.
            if (intent.getStringExtra("u_type").equals("4")&&AppConfig.getInstance().getUserType().equals("5")) {//更改本地用户类型为驻场
                fav_text.setText("驻场");
                fav_image.setImageResource(R.mipmap.ic_index_customer_nor);
                SignInResponse data = AppConfig.getInstance().getUserInfo();
                data.setU_type("4");
                AppConfig.getInstance().putUserInfo(data);
            }
            if (myFragment != null) {
                myFragment.getUserInfo();
            }
            switchFragment("four");
            startActivity(new Intent(IndexActivity.this,FireTipActivity.class));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. Request codes 1002–1004 go to myFragment, 1007 and
        // 1016 go to the fragment tagged "one", and any other code is dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                case 1003:
                case 1004:
                    // 转发给myFragment
                    if (myFragment != null) {
                        myFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 1007:
                case 1016:
                    Fragment one = getSupportFragmentManager().findFragmentByTag("one");
                    if (one != null) {
                        one.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * 监听回调
     */
    @Override
    public void clickRecentContact(RecentContact recentContact) {
        // Chat-list callbacks are passed to the fragment tagged "three" if it exists; otherwise
        // they are ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("three");
        if (fragment != null) {
            ((MessageFragment) fragment).clickRecentContact(recentContact);
        }
    }
    @Override
    public void deleteRecentContact(RecentContact recentContact) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("three");
        if (fragment != null) {
            // Deletion needs confirmation first; only the positive button calls
            // deleteRecentContact.
            ChoiceDialog instanceByChoice = ChoiceDialog.getInstanceByChoice("删除后将清除所有聊天内容", "确定", "取消");
            instanceByChoice.setOnDialogPosListener(() -> ((MessageFragment) fragment).deleteRecentContact(recentContact));
            instanceByChoice.show(this);
        }
    }
    @Override
    public void refreshClientStatus(StatusCode statusCode) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("three");
        if (fragment != null) {
            ((MessageFragment) fragment).refreshClientStatus(statusCode);
        }
    }

    /**
     * Changes the stored user type by comparing the event's type with the stored one: 4→5, 5→4,
     * 1→5 and 5→1. Each change edits the stored SignInResponse and saves it with putUserInfo.
     * Example: stored "4" and event "5" relabel the fav tab as customers, and move from tab "two"
     * to "five" if that tab is open.
     */
    private void updateAgentState(ChangeStateBean stateBean) {
        if (stateBean.getU_type().equals("5") && AppConfig.getInstance().getUserType().equals("4")) { //驻场改为类型5
            SignInResponse data = AppConfig.getInstance().getUserInfo();
            data.setU_type("5");
            AppConfig.getInstance().putUserInfo(data);

            fav_text.setText("客户");
            fav_image.setImageResource(R.mipmap.ic_index_customer_nor);
            if (currentTag.equals("two")){
                switchFragment("five");
            }
        }
        if (stateBean.getU_type().equals("4") && AppConfig.getInstance().getUserType().equals("5")) {//类型5改为驻场
            SignInResponse data = AppConfig.getInstance().getUserInfo();
            data.setU_type("4");
            AppConfig.getInstance().putUserInfo(data);

            fav_text.setText("驻场");
            fav_image.setImageResource(R.mipmap.ic_index_customer_nor);
            if (currentTag.equals("five")){
                switchFragment("two");
            }
        } else if (stateBean.getU_type().equals("5") && AppConfig.getInstance().getUserType().equals("1")) {
            SignInResponse data = AppConfig.getInstance().getUserInfo();
            data.setU_type("5");
            AppConfig.getInstance().putUserInfo(data);

            // The 1→5 and 5→1 changes only flip the field switch in the customers fragment, if
            // that fragment exists.
            if (customerFragment != null) {
                customerFragment.openField(true);
            }
        } else if (stateBean.getU_type().equals("1") && AppConfig.getInstance().getUserType().equals("5")) {
            SignInResponse data = AppConfig.getInstance().getUserInfo();
            data.setU_type("1");
            AppConfig.getInstance().putUserInfo(data);

            if (customerFragment != null) {
                customerFragment.openField(false);
            }

        } else if (stateBean.getU_type().equals("")) {
            if (AppConfig.getInstance().getUserType().equals("4")) {
            }
        }
        // User info in the "my" tab is reloaded for every event, changed or not.
        if (myFragment != null) {
            myFragment.getUserInfo();
        }
    }

    /**
     * Puts the screen back to its logged-out state: customers label, zs visibility from the
     * config, refreshed home, cleared badge and the home tab. "one" needs no login, so the switch
     * always takes place.
     */
    private void signOut() {
        // 底部标签恢复为客户
        fav_text.setText("客户");
        fav_image.setImageResource(R.mipmap.ic_index_customer_nor);

        // 中介宝权限
        if (AppConfig.getInstance().getConfig().getIs_zsb() == 1){
            zs_layout.setVisibility(View.VISIBLE);
        }else {
            zs_layout.setVisibility(View.GONE);
        }

        // 刷新首页fragment
        if (indexFragment != null) {
            indexFragment.refresh();
        }

        // 消息数字角标
        badgeView.setBadgeNumber(0);

        // 返回首页
        switchFragment("one");
    }

    /**
     * Fragment切换
     */
    private void switchFragment(String tag) {
        // Steps for a switch: hide the current fragment, find the target by tag, add it on first
        // use or show it if it already exists, then commit. A gated tag that fails its check
        // returns before the commit, so the queued hide is never applied and currentTag stays the
        // same.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (tag.equals("one")) {// 首页
            lastPositionSwitch = "";
            indexFragment = ((Index2Fragment) fragmentManager.findFragmentByTag(tag));
            if (indexFragment == null) {
                indexFragment = new Index2Fragment();
                transaction.add(R.id.main_framelayout, indexFragment, tag);
            } else {
                transaction.show(indexFragment);
            }
            currentFragment = indexFragment;
        } else if (tag.equals("two")) {// 驻场 - FieldFragment
            if (checkSignIn(tag)) return;
            lastPositionSwitch = "";
            fieldFragment = ((FieldFragment) fragmentManager.findFragmentByTag(tag));
            if (fieldFragment == null) {
                fieldFragment = new FieldFragment();
                transaction.add(R.id.main_framelayout, fieldFragment, tag);
            } else {
                transaction.show(fieldFragment);
            }
            currentFragment = fieldFragment;
        } else if (tag.equals("three")) {// 消息
            if (checkSignIn(tag)) return;
            lastPositionSwitch = "";
            messageFragment = ((MessageFragment) fragmentManager.findFragmentByTag(tag));
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
                transaction.add(R.id.main_framelayout, messageFragment, tag);
            } else {
                transaction.show(messageFragment);
            }
            currentFragment = messageFragment;
        } else if (tag.equals("four")) {// 我的
            if (checkSignIn(tag)) return;
            lastPositionSwitch = "";
            myFragment = ((MyFragment) fragmentManager.findFragmentByTag(tag));
            if (myFragment == null) {
                myFragment = new MyFragment();
                transaction.add(R.id.main_framelayout, myFragment, tag);
            } else {
                transaction.show(myFragment);
            }
            currentFragment = myFragment;
        } else if (tag.equals("five")) {// 客户 - CustomersFragment
            if (checkSignIn(tag)) return;
            lastPositionSwitch = "";
            customerFragment = ((CustomersFragment) fragmentManager.findFragmentByTag(tag));
            if (customerFragment == null) {
                customerFragment = new CustomersFragment();
                transaction.add(R.id.main_framelayout, customerFragment, tag);
            } else {
                transaction.show(customerFragment);
            }
            currentFragment = customerFragment;
        } else if (tag.equals("six")) {// 中介宝 - zsbFragment
            if (checkSignIn(tag)) return;
            // Tab "six" also needs U_state "4" and both ZSB tokens. When a token is missing,
            // vm.checkSignIn gets a callback that refreshes any existing ZSB fragment and calls
            // switchFragment("six") again, by which point the tokens are expected to be present.
            if (!checkZSBState()) return;
            if (TextUtils.isEmpty(UserConfig.readToken()) || TextUtils.isEmpty(UserConfig.readSToken())) {
                vm.checkSignIn(zSBImpl, () -> {
                    // 中介宝登录成功后刷新并重新切换
                    ZSBFragment fragment = ((ZSBFragment) fragmentManager.findFragmentByTag(tag));
                    if (fragment != null) {
                        fragment.refresh();
                    }
                    switchFragment("six");
                    return null;
                }, this);
                return;
            }
            lastPositionSwitch = "";
            zsbFragment = ((ZSBFragment) fragmentManager.findFragmentByTag(tag));
            if (zsbFragment == null) {
                zsbFragment = new ZSBFragment();
                transaction.add(R.id.main_framelayout, zsbFragment, tag);
            } else {
                transaction.show(zsbFragment);
            }
            currentFragment = zsbFragment;
        }
        // commitAllowingStateLoss lets a switch go through even after the state has been saved,
        // for example when it comes from an event or a callback. currentTag is updated only after
        // the commit.
        transaction.commitAllowingStateLoss();
        currentTag = tag;

        // Every tab is reset to the unselected look before the current one is highlighted. For
        // "two" and "five", the shared fav tab's label is also rewritten.
        index_image.setImageResource(R.mipmap.ic_index_home_nor);
        index_text.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
        fav_image.setImageResource(R.mipmap.ic_index_customer_nor);
        fav_text.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
        message_image.setImageResource(R.mipmap.ic_index_message_nor);
        message_text.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
        my_image.setImageResource(R.mipmap.ic_index_my_nor);
        my_text.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));
        zs_image.setImageResource(R.mipmap.ic_index_zs_nor);
        zs_text.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666));

        if (currentTag.equals("one")) {
            index_image.setImageResource(R.mipmap.ic_index_home_sel);
            index_text.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff));
        } else if (currentTag.equals("two")) {
            fav_text.setText("驻场");
            fav_image.setImageResource(R.mipmap.ic_index_customer_sel);
            fav_text.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff));
        } else if (currentTag.equals("three")) {
            message_image.setImageResource(R.mipmap.ic_index_message_sel);
            message_text.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff));
        } else if (currentTag.equals("four")) {
            my_image.setImageResource(R.mipmap.ic_index_my_sel);
            my_text.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff));
        } else if (currentTag.equals("five")) {
            fav_text.setText("客户");
            fav_image.setImageResource(R.mipmap.ic_index_customer_sel);
            fav_text.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff));
        } else if (currentTag.equals("six")) {
            zs_image.setImageResource(R.mipmap.ic_index_zs_sel);
            zs_text.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff));
        }

        //我的页面使用浅色状态栏文字，其余页面使用深色
        if (currentTag.equals("four")) {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, false);
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true);
        }
    }

    /**
     * Returns true and opens sign-in with a bottom slide-in when no user is stored, and the caller
     * then stops the switch. The tag is kept so the SignInResponse handler can continue to it.
     */
    private Boolean checkSignIn(String tag) {
        if (AppConfig.getInstance().getUserInfo() == null) {
            lastPositionSwitch = tag;// 因为有登录界面，所以保存，登录后继续往下走
            startActivity(new Intent(IndexActivity.this, SignInActivity.class));
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no);
            return true;
        }
        return false;
    }

    /**
     * Returns false and offers store binding when the user's U_state is not "4". A null user
     * passes here, but checkSignIn runs before this and already blocks that case.
     */
    private Boolean checkZSBState() {// 未通过门店认证时提示绑定门店
        if (AppConfig.getInstance().getUserInfo() != null && !AppConfig.getInstance().getUserInfo().getU_state().equals("4")) {
            ChoiceDialog instanceByChoice = ChoiceDialog.getInstanceByChoice("绑定门店通过认证后才能发布房源", "立即绑定", "取消");
            instanceByChoice.setOnDialogPosListener(() -> {
                startActivity(new Intent(IndexActivity.this, BindShopActivity.class));
            });
            instanceByChoice.show(this);
            return false;
        }
        return true;
    }

    private void getNJConfig() {
        // On the io scheduler, the Retrofit call is run synchronously and the body string is
        // cached in ACache under "rentallconfig_nj". The stream then emits 1, or -1 when the body
        // is null.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            Call<ResponseBody> allConfig = retrofitImpl.getAllConfig("test", "nj");
            ResponseBody responseBody = allConfig.execute().body();
            if(responseBody != null) {
                ACache.get(IndexActivity.this).put("rentallconfig_nj", responseBody.string());
                emitter.onNext(1);
            } else {
                emitter.onNext(-1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    // None of the subscriber's callbacks acts on anything it receives, so an
                    // exception from execute or string() ends the stream with no effect, and the
                    // only lasting result of this chain is the cache write.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
