/*
 * Builds the personal-center screen: it fills the user's name, phone, store status, avatar and app
 * version from the stored account, and sends each row tap to another activity, to a tab switch on
 * the host, or to a dialog. The host activity must implement FragTabChange, which is checked in
 * onAttach and later used to switch tabs. A silent version check runs from onCreateView until one
 * response has arrived in this process, and the upgrade row runs a manual check; both write the
 * shared url field and reuse one AppUpgradeDialogFragment that later downloads that url. After
 * other screens return, account changes reach bindView through a background thread that posts to a
 * main-thread Handler. Two icons broadcast their window positions to FunctionActivity after each
 * layout pass, and onDestroyView removes those listeners.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue.RequestFilter;
import com.android.volley.Response.ErrorListener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jalrarix.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.housebutler.activity.FunctionActivity;
import com.jalrarix.housebutler.activity.InviteFriendActivity;
import com.jalrarix.housebutler.activity.MessageListActivity;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.activity.MyAccountHomeActivity;
import com.jalrarix.housebutler.activity.MyBrokerageActivity;
import com.jalrarix.housebutler.activity.MyCollectionActivity;
import com.jalrarix.housebutler.activity.ProfileActivity;
import com.jalrarix.housebutler.activity.SuggestionActivity;
import com.jalrarix.housebutler.activity.contact.RecoderActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.house.HouseFilter;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.task.downloadprovider.DownPrepare;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.CodeTextView;
import com.jalrarix.housebutler.view.ExitDialog;
import com.jalrarix.housebutler.view.NetworkRoundImageView;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class CenterFragment extends BaseFragment implements OnClickListener,
        ChangeRedIcoStatus {

    /**
     * A compile-time true, so every Log.v call guarded by it below runs.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "CenterFragment";
    protected static final int HANDLE_VAR_INITIALIZED = 2001;
    /**
     * Static, so the silent check survives view recreation within one process. Only onResp clears
     * it, so after a failed request the next onCreateView checks again.
     */
    private static Boolean isFirstCheck = true; // 是否第一次检查
    /**
     * Static text for mUpdateTv, so bindView can restore the last check result on a recreated
     * view. It is empty until a check finds no newer version, and is reset to empty when a newer
     * one is found.
     */
    private static String updateString = "";
    private View mRootView;
    private TextView mPersonNameTextView;// 个人名字
    private TextView mPhoneNumTextView;// 电话号码
    private TextView mAppVersionNameTextView;// 版本号
    private LinearLayout mClientManagerLayout; // 我的客户
    private LinearLayout mAddClientManagerLayout; // 添加客户
    private LinearLayout mMyCollectionLayout; // 我的收藏
    private LinearLayout mHousesDynamicLayout; // 房源动态
    private RelativeLayout mMessageLayout; // 消息
    private LinearLayout mHousesFiltrateLayout; // 房源过滤
    private RelativeLayout mMyBrokerageLayout; // 我的佣金
    private RelativeLayout mAccountLayout; // 我的账户
    private RelativeLayout mHelpTeleLayout; // 帮助电话
    private RelativeLayout mProfileLayout; // 个人信息
    private RelativeLayout mInviteFriendLayout; // 邀请好友
    private RelativeLayout mSuggestionLayout; // 意见反馈
    private RelativeLayout mAppUpgradeLayout; // 应用升级
    /**
     * Created lazily by whichever check first sees a newer version, then reused. Its arguments
     * bundle carries the download url under "url".
     */
    private AppUpgradeDialogFragment mAppUpgradeDialogFragment;
    private NetworkRoundImageView mAvatarImageView;// 人物头像
    /**
     * showTopShop picks its main text and its code text from the account state.
     */
    private CodeTextView mContentCustomTextView; // 用于显示门店名和公司代码
    private TextView mUpdateTv;
    /**
     * The host activity, cast in onAttach. Logout switches to tab 0, onActivityResult can switch
     * to tab 0, and the client-manager row switches to tab 2.
     */
    private FragTabChange fragTabChange;
    /**
     * Holds the last tap-count hint from showBuidInfo, so the next tap cancels it instead of
     * stacking toasts.
     */
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreate()");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this fragment, which implements ChangeRedIcoStatus, to MessageListActivity on
        // every resume; change() is the entry point that toggles the red message dot.
        MessageListActivity.UpdateData(this, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here at attach time means later onTabChange calls never meet a host of the wrong
        // type.
        try {
            fragTabChange = (FragTabChange) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement OnArticleSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreateView()");
        }

        // The last two arguments ensure LayoutParams are inflated
        // properly.
        mRootView = inflater.inflate(R.layout.fragment_person_center,
                container, false);
        // All lookups run against the freshly inflated root; bindView and the click wiring below
        // expect every one of these views to be present.
        mPersonNameTextView = (TextView) mRootView
                .findViewById(R.id.tlt_author_name);
        mPhoneNumTextView = (TextView) mRootView
                .findViewById(R.id.tlt_phone_num);
        mClientManagerLayout = (LinearLayout) mRootView
                .findViewById(R.id.layout_client_manager);
        mAddClientManagerLayout = (LinearLayout) mRootView
                .findViewById(R.id.layout_add_client);
        mMyCollectionLayout = (LinearLayout) mRootView
                .findViewById(R.id.layout_my_collection);
        mHousesDynamicLayout = (LinearLayout) mRootView
                .findViewById(R.id.layout_houses_dynamic);
        mMessageLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_message);
        mHousesFiltrateLayout = (LinearLayout) mRootView
                .findViewById(R.id.layout_houses_filtrate);
        mMyBrokerageLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_my_brokerage);
        mProfileLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_profile);
        mInviteFriendLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_invite_frient);
        mSuggestionLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_suggestion);
        mAppUpgradeLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_app_upgrade);
        mAccountLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_center_my_account);
        mUpdateTv = (TextView) mRootView.findViewById(R.id.update_textview);

        mHelpTeleLayout = (RelativeLayout) mRootView
                .findViewById(R.id.layout_help_tele);
        mAppVersionNameTextView = (TextView) mRootView
                .findViewById(R.id.tlt_app_version_name);
        mAvatarImageView = (NetworkRoundImageView) mRootView
                .findViewById(R.id.img_avatar);

        // 头像宽高取屏幕宽度的四分之一
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // Height also comes from the screen width, so the avatar stays square. For example, a
        // 1080-pixel-wide screen gives 270 by 270. These values are passed again to setImageUrl in
        // bindView.
        mAvatarImageView.getLayoutParams().width = w_screen / 4;
        mAvatarImageView.getLayoutParams().height = w_screen / 4;
        Log.i(TAG, "屏幕尺寸2：宽度 = " + w_screen + "高度 = " + h_screen + "密度 = "
                + dm.densityDpi);

        // Reads the installed versionName of this package. If the lookup fails, the label keeps
        // its layout text.
        PackageManager manager = getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getActivity()
                    .getPackageName(), 0);
            String version = info.versionName;
            // For example, a versionName of "2.3" is shown as "V2.3".
            mAppVersionNameTextView.setText("V" + version);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        mClientManagerLayout.setOnClickListener(this);
        mAddClientManagerLayout.setOnClickListener(this);
        mMyCollectionLayout.setOnClickListener(this);
        mHousesDynamicLayout.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        mHousesFiltrateLayout.setOnClickListener(this);
        mMyBrokerageLayout.setOnClickListener(this);
        mProfileLayout.setOnClickListener(this);
        mInviteFriendLayout.setOnClickListener(this);
        mSuggestionLayout.setOnClickListener(this);
        mAppUpgradeLayout.setOnClickListener(this);
        mHelpTeleLayout.setOnClickListener(this);
        mAccountLayout.setOnClickListener(this);

        mContentCustomTextView = (CodeTextView) mRootView
                .findViewById(R.id.custom_tlt_text_content);

        // Must run after every view above has been found, because it writes into the name, phone,
        // store, avatar and update views.
        bindView();
        // 图片缓存目录 设置
        tempFileName = System.currentTimeMillis() + ".png";
        // The "temp" folder under the external storage root, ending with a separator so a file
        // name can be appended directly.
        imagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "temp"
                + File.separator;
        File d = new File(imagePath);
        // mkdirs also creates missing parent folders; its result is not checked.
        if (!d.exists())
            d.mkdirs();

        mRootView.findViewById(R.id.moreBtn).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (DEBUG) {
                            Log.v(TAG, "onClick()");
                        }
                        // The confirm listener below performs the logout; the cancel listener only
                        // closes the dialog.
                        final ExitDialog dialog = new ExitDialog(getActivity());
                        dialog.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();

                                // No stored account yet: a fresh UserAccount is created so the
                                // logout flags are still saved.
                                UserAccount acct = UserProfile.getInstance(
                                        getActivity()).getUserAccount();
                                if (acct == null) {
                                    acct = new UserAccount();
                                }
                                acct.setIs_logout(true); // 标记为已退出
                                acct.setKeep_login(false); // 退出后，不再自动登陆
                                // The modified account is written back, so the logout and
                                // no-auto-login flags persist through UserProfile.
                                UserProfile.getInstance(getActivity())
                                        .setUserAccount(acct);
                                // Clears the static uid and phone so other code that reads
                                // AppProfile sees no logged-in user.
                                AppProfile.mUid = null;
                                AppProfile.mPhone = null;

                                Toast.makeText(getActivity(), "退出成功",
                                        Toast.LENGTH_LONG).show();
                                // After logout the host moves back to tab 0.
                                fragTabChange.onTabChange(0);
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                    }
                });
        // The silent check runs only while isFirstCheck is still true; the upgrade row triggers
        // the manual check.
        if (isFirstCheck) {
            checkUpgradeAndShow();
        }
        ImageView img_client_manager = (ImageView) mRootView
                .findViewById(R.id.img_client_manager);
        ImageView img_add_client = (ImageView) mRootView
                .findViewById(R.id.img_add_client);
        // The key becomes a suffix on the broadcast extras; for example "_add" yields "left_add",
        // "top_add" and "width_add".
        postion(img_add_client, "_add");
        postion(img_client_manager, "_manage");
        return mRootView;
    }

    /**
     * Registers a global layout listener that stays attached, so every layout pass re-sends the
     * view's position in a FunctionActivity.POSTIONACTION broadcast. The listener is stored so
     * onDestroyView can remove it.
     */
    public void postion(final View view, final String key) {
        ViewTreeObserver vt = view.getViewTreeObserver();
        OnGlobalLayoutListener listener = new OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                Activity activity = getActivity();
                // Once the fragment is detached there is no activity to send through, so the
                // listener unregisters itself and stops.
                if (activity == null) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    return;
                }
                int[] mRectSrc = new int[2];
                view.getLocationInWindow(mRectSrc);
                Rect frame = new Rect();
                activity.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);

                // The top of the visible display frame is taken as the status bar height. For
                // example, a window y of 400 with a frame top of 60 gives "top" 340, and an x of
                // 30 gives "left" 35 after the +5 offset.
                int statusBarHeight = frame.top;
                Intent intent = new Intent(FunctionActivity.POSTIONACTION);
                intent.putExtra("left" + key, mRectSrc[0] + 5);
                intent.putExtra("top" + key, mRectSrc[1] - statusBarHeight);
                intent.putExtra("width" + key, view.getWidth());
                activity.sendBroadcast(intent);
            }
        };
        vt.addOnGlobalLayoutListener(listener);
        // Kept so onDestroyView can unregister it; otherwise it would keep firing for as long as
        // the tree lives.
        mPostionListeners.add(listener);
    }

    /**
     * Filled by postion and emptied only in onDestroyView.
     */
    private List<OnGlobalLayoutListener> mPostionListeners = new ArrayList<OnGlobalLayoutListener>();

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroyView() {
        // Every listener added by postion is removed through the root view's observer. Clearing
        // the list afterwards lets a recreated view start with a fresh list.
        for (OnGlobalLayoutListener listener : mPostionListeners) {
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
        mPostionListeners.clear();
        super.onDestroyView();
    }

    /**
     * 检查版本更新并创建dialog
     */
    private void checkUpgradeAndShow() {
        // A silent check: it requests the version JSON, compares the remote versionCode with the
        // installed one, and either shows the upgrade dialog or records "already latest". Errors
        // are only logged. DefaultRetryPolicy gives a 5-second timeout, one retry and a backoff
        // multiplier of 1.
        SingleVolleyUtil
                .getInstance(getActivity())
                .addToRequestQueue(
                        new StringRequest(
                                "https://app.vendor.example/ver.php?app=fgj_jingjiren",
                                new RespListener(getActivity(), mDialogFragment) {

                                    @Override
                                    public void onResp(String response) {
                                        // Cleared as soon as any response arrives, even if parsing
                                        // below then fails.
                                        isFirstCheck = false;
                                        try {
                                            JSONObject jsonObject = new JSONObject(
                                                    response);

                                            String remoteVersionName = jsonObject
                                                    .getString("versionName");
                                            // versionCode arrives as a string. A non-numeric value
                                            // throws here and is caught below, so neither the
                                            // dialog nor the status text changes.
                                            int remoteVersionCode = Integer
                                                    .valueOf(jsonObject
                                                            .getString("versionCode"));

                                            PackageManager pm = getActivity()
                                                    .getPackageManager();
                                            PackageInfo pi = pm.getPackageInfo(
                                                    getActivity()
                                                            .getPackageName(),
                                                    0);
                                            String versionName = pi.versionName;
                                            int mVersionCode = pi.versionCode;

                                            // Stored in the field shared with checkUpgrade, then
                                            // copied into the dialog's arguments before it is
                                            // shown.
                                            url = jsonObject
                                                    .getString("apkFileUrl");

                                            // The decision uses only the version codes: with 12
                                            // installed, a remote 13 shows the dialog, while a
                                            // remote 12 or 11 sets "已是最新版本". The versionName
                                            // values are read but do not take part in the choice.
                                            if (mVersionCode < remoteVersionCode) {
                                                updateString = "";
                                                mUpdateTv.setText(updateString);
                                                // The fragment is built once; later responses only
                                                // overwrite "url" in its existing arguments bundle.
                                                if (mAppUpgradeDialogFragment == null) {
                                                    mAppUpgradeDialogFragment = new AppUpgradeDialogFragment();
                                                    mAppUpgradeDialogFragment.setArguments(new Bundle());
                                                }
                                                mAppUpgradeDialogFragment.getArguments().putString("url", url);
                                                // Skips show while the dialog is already added,
                                                // visible or being removed, so a second
                                                // newer-version response does not add it twice.
                                                if (!mAppUpgradeDialogFragment
                                                        .isAdded()
                                                        && !mAppUpgradeDialogFragment
                                                                .isVisible()
                                                        && !mAppUpgradeDialogFragment
                                                                .isRemoving()) {
                                                    mAppUpgradeDialogFragment
                                                            .show(getFragmentManager()
                                                                    .beginTransaction(),
                                                                    "AppUpgradeDialogFragment");
                                                }
                                            } else {
                                                updateString = "已是最新版本";
                                                mUpdateTv.setText(updateString);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new ErrorListener() {

                                    @Override
                                    public void onErrorResponse(
                                            VolleyError error) {
                                        if (DEBUG) {
                                            Log.v(TAG, "onErrorResponse()");
                                        }

                                        if (error != null) {
                                            error.printStackTrace();
                                        }

                                    }
                                }).setTag(TAG).setRetryPolicy(
                                new DefaultRetryPolicy(5 * 1000, 1, 1)));
        SingleVolleyUtil.getInstance(getActivity()).start();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onViewStateRestored()");
        }
        super.onViewStateRestored(savedInstanceState);

        // Runs the rebind only without saved state, meaning a fresh creation or the explicit null
        // call from onActivityResult. updateBindView(true) reaches bindView through the handler.
        if (savedInstanceState == null) {
            updateBindView(true);
        }
    }

    /**
     * Re-reads the account from UserProfile on each call. The name and phone are overwritten only
     * when non-empty, so blank values keep the previous text. It then sets the store line, the
     * avatar (placeholder first, then the url, or an empty url, at the quarter-width size) and the
     * last version-check text.
     */
    private void bindView() {
        if (UserProfile.getInstance(getActivity()).getUserAccount() != null
                && !StringUtils.isEmpty(UserProfile.getInstance(getActivity())
                        .getUserAccount().getRealname())) {
            mPersonNameTextView.setText(UserProfile.getInstance(getActivity())
                    .getUserAccount().getRealname()); // 设置人名
        }
        if (UserProfile.getInstance(getActivity()).getUserAccount() != null
                && !StringUtils.isEmpty(UserProfile.getInstance(getActivity())
                        .getUserAccount().getPhone())) {
            mPhoneNumTextView.setText(UserProfile.getInstance(getActivity())
                    .getUserAccount().getPhone()); // 手机号码
        }
        // State 0 skips showTopShop, so the store line keeps its current text.
        if (UserProfile.getInstance(getActivity()).getUserAccount() != null
                && UserProfile.getInstance(getActivity()).getUserAccount()
                        .getState() != 0) {
            showTopShop(UserProfile.getInstance(getActivity()).getUserAccount()
                    .getState());
        }

        // 设置用户头像
        mAvatarImageView.setLocalImageBitmap(BitmapFactory.decodeResource(
                getResources(), R.drawable.img_normal)); // 设置默认头像
        // The placeholder drawable is also the default and error image, so a blank or failed url
        // still shows it.
        mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
        mAvatarImageView.setErrorImageResId(R.drawable.img_normal);

        if (UserProfile.getInstance(getActivity()).getUserAccount() != null
                && !StringUtils.isEmpty(UserProfile.getInstance(getActivity())
                        .getUserAccount().getAvater())) {
            mAvatarImageView.setImageUrl(getActivity(), UserProfile
                    .getInstance(getActivity()).getUserAccount().getAvater(),
                    SingleVolleyUtil.getInstance(getActivity())
                            .getImageLoader(),
                    mAvatarImageView.getLayoutParams().width,
                    mAvatarImageView.getLayoutParams().height); // 用url设置头像图片
        } else {
            mAvatarImageView.setImageUrl(getActivity(),
                    "", SingleVolleyUtil
                            .getInstance(getActivity()).getImageLoader(),
                    mAvatarImageView.getLayoutParams().width,
                    mAvatarImageView.getLayoutParams().height); // 无头像地址时使用空url
        }
        // Restores the static check result, so a recreated view shows the same text as before.
        mUpdateTv.setText(updateString);
    }

    /**
     * Maps the account state to the store line. States 1, 2 and 3 show a fixed string and clear
     * the code text. State 4 shows the store name and "代码 " plus the company code, each only if
     * non-empty; for example, code "A12" becomes "代码 A12". Any other state changes nothing.
     */
    private void showTopShop(int state) {
        switch (state) {
        case 1:
            mContentCustomTextView
                    .setText(getResources().getString(R.string.center_bind_store));
            mContentCustomTextView.setCodeText("");
            break;
        case 2:
            mContentCustomTextView
                    .setText(getResources().getString(R.string.center_reviewing));
            mContentCustomTextView.setCodeText("");
            break;

        case 3:
            mContentCustomTextView.setText(getResources().getString(
                    R.string.center_not_pass));
            mContentCustomTextView.setCodeText("");
            break;

        // bindView calls this only when the account is non-null, so the repeated getUserAccount
        // calls in this case have an account to read.
        case 4:
            // 设置门店名称
            if (!StringUtils.isEmpty(UserProfile
                    .getInstance(getActivity()).getUserAccount()
                    .getStoreName())) {
                mContentCustomTextView.setText(UserProfile
                        .getInstance(getActivity()).getUserAccount()
                        .getStoreName());
            }
            // 设置公司代码
            if (!StringUtils.isEmpty(UserProfile
                    .getInstance(getActivity()).getUserAccount()
                    .getCompanyCode())) {
                mContentCustomTextView.setCodeText("代码 "
                        + UserProfile.getInstance(getActivity())
                                .getUserAccount().getCompanyCode());
            }
            break;
        default:
            break;
        }

    }

    private void initVar() {
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.v(TAG, "onDestroy()");
        }
        super.onDestroy();
    }

    /**
     * Each row either builds an Intent in i or acts directly and leaves i null. Every branch
     * leaves isHasActivityForResult false, so any non-null intent at the end goes through
     * startActivity.
     */
    @Override
    public void onClick(View v) {
        if (DEBUG) {
            Log.v(TAG, "onClick()");
        }

        Intent i = null;
        boolean isHasActivityForResult = false;
        switch (v.getId()) {
        case R.id.layout_client_manager:
            // The client-manager row switches the host to tab 2 instead of opening an activity.
            fragTabChange.onTabChange(2);
            isHasActivityForResult = false;
            break;

        case R.id.layout_add_client:
            showChooseDialog();
            i = null;
            isHasActivityForResult = false;
            break;

        case R.id.layout_my_collection:
            i = new Intent(getActivity(), MyCollectionActivity.class);
            break;

        case R.id.layout_houses_dynamic:
            // MockActivity.genIntent builds the intent for HouseNewsFragment with no arguments.
            i = MockActivity.genIntent(HouseNewsFragment.class, null);
            break;

        case R.id.layout_message:
            i = new Intent(getActivity(), MessageListActivity.class);
            break;

        case R.id.layout_houses_filtrate:
            // The saved filter, if any, travels under "HouseFilter". The activity is started from
            // the host with code 1989, so the result goes to the host activity, not to this
            // fragment. i is reset so the common start below does not launch it a second time.
            Bundle bundle = new Bundle();
            HouseFilter hf = UserProfile.getInstance(getActivity())
                    .getHouseFilter();
            if (hf != null)
                bundle.putSerializable("HouseFilter", hf);
            i = MockActivity.genIntent(HouseFilterFragment.class, bundle);
            getActivity().startActivityForResult(i, 1989);
            i = null;
            isHasActivityForResult = false;
            break;

        case R.id.layout_my_brokerage:
            i = new Intent(getActivity(), MyBrokerageActivity.class);
            break;

        case R.id.layout_center_my_account:
            i = new Intent(getActivity(), MyAccountHomeActivity.class);
            break;

        case R.id.layout_profile: // 个人信息
            // The tap goes through showBuidInfo, so a single tap opens the profile after a short
            // delay, while rapid taps count toward the build info.
            showBuidInfo(profileRunnable, v, R.id.layout_profile);
            break;

        case R.id.layout_invite_frient:
            i = new Intent(getActivity(), InviteFriendActivity.class);
            break;

        case R.id.layout_suggestion:
            i = new Intent(getActivity(), SuggestionActivity.class);
            break;

        case R.id.layout_app_upgrade: // 应用升级
            // Runs the manual check, which shows a progress dialog and reports the result in a
            // toast.
            checkUpgrade();
            isHasActivityForResult = false;
            break;
        case R.id.layout_help_tele: // 帮助电话
            // Compares the SIM state with 5. On a match the help number is dialed with
            // ACTION_CALL; otherwise a toast asks the user to check the SIM.
            Boolean isSIM = null;
            try {
                if (5 == ((TelephonyManager) getActivity().getSystemService(
                        getActivity().TELEPHONY_SERVICE)).getSimState()) {
                    isSIM = true;
                } else {
                    isSIM = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isSIM) {
                Intent phone = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:400-555-0100"));
                startActivity(phone);
            } else {
                Toast.makeText(getActivity(), "请确认sim有效", Toast.LENGTH_SHORT).show();
                // Returns before the common start logic; i is null on this path anyway.
                return;
            }

            isHasActivityForResult = false;
            break;
        default:
            break;
        }
        // Request code 9 matches the one that profileRunnable uses and that onActivityResult
        // checks.
        if (isHasActivityForResult)
            startActivityForResult(i, 9);
        else if (i != null)
            startActivity(i);
    }

    /**
     * Posted with a delay by showBuidInfo and cancelled there on a rapid second tap. It opens
     * ProfileActivity with code 9, and onActivityResult reads its "needupdate" extra.
     */
    private Runnable profileRunnable = new Runnable() {

        @Override
        public void run() {

            Intent i = new Intent(getActivity(), ProfileActivity.class);
            startActivityForResult(i, 9);

        }
    };

    /**
     * 单击延迟打开个人信息；快速连击5次时显示构建信息
     */
    private void showBuidInfo(Runnable runnable, View view, int key) {
        // The view's default tag holds the last tap time and its keyed tag holds the rapid-tap
        // count. A tap within 200 ms of the previous one cancels the pending profile open and adds
        // one to the count; a slower tap resets the count to 0 and posts the profile open after
        // 240 ms. Because 240 is longer than 200, a quick second tap can still cancel the open.
        Long time = (Long) view.getTag();
        Integer count = (Integer) view.getTag(R.id.layout_profile);
        Long timeNew = System.currentTimeMillis();
        // On the very first tap there is no earlier time, so the previous tap is treated as 500 ms
        // ago, which forces the slow branch.
        if (time == null)
            time = timeNew - 500;
        if (timeNew - time < 200) {
            mUpdateUIHandler.removeCallbacks(runnable);
            count++;
            // Trace: tap one sets the count to 0, and rapid taps two to six raise it to 1 through
            // 5. The hint shows 4 down to 1 remaining, and the sixth tap shows the build info. A
            // seventh or later rapid tap only raises the count.
            if (count == 5) {
                try {
                    ApplicationInfo appInfo = getActivity()
                            .getPackageManager()
                            .getApplicationInfo(
                                    getActivity().getPackageName(),
                                    PackageManager.GET_META_DATA);
                    // Reads the "BUILD_INFO" meta-data entry from the application info fetched
                    // with GET_META_DATA.
                    String buildInfo = appInfo.metaData.getString("BUILD_INFO");
                    if (toast != null)
                        toast.cancel();
                    if (!TextUtils.isEmpty(buildInfo)) {
                        Toast.makeText(getActivity(), buildInfo, Toast.LENGTH_LONG)
                                .show();
                        Log.d(TAG, buildInfo);
                    } else {

                        Toast.makeText(getActivity(), "版本信息为空",
                                Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "BUILD_INFO = null");
                    }
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                    // If the package lookup fails, the count starts over.
                    count = 0;
                }
            } else if (count < 5) {
                if (toast != null)
                    toast.cancel();
                toast = Toast.makeText(getActivity(), "再点击" + (5 - count)
                        + "次，弹出版本信息", Toast.LENGTH_SHORT);
                toast.show();

            }
        } else {
            count = 0;
            mUpdateUIHandler.postDelayed(runnable, 240);
        }

        // Both tags are written on every call, so the next tap compares against this one.
        view.setTag(key, count);
        view.setTag(timeNew);
    }

    /**
     * 检查当前应用版本号是否需要升级（用于手动点击检测）
     */
    private void checkUpgrade() {
        // The progress dialog is shown first, and the key listener lets Back cancel the request.
        // The request matches the silent check, but it closes the progress dialog on either
        // outcome, toasts the result or a server error, and offers a retry dialog on network
        // errors. It does not touch isFirstCheck.
        mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil
                .getInstance(getActivity())
                .addToRequestQueue(
                        new StringRequest(
                                "https://app.vendor.example/ver.php?app=fgj_jingjiren",
                                new RespListener(getActivity(),
                                        mDialogFragment) {

                                    @Override
                                    public void onResp(String response) {

                                        // Closed before parsing, so the progress dialog goes away
                                        // even when parsing fails.
                                        if (mDialogFragment != null)
                                        {
                                            mDialogFragment.dismiss();
                                        }

                                        try {
                                            JSONObject jsonObject = new JSONObject(
                                                    response);

                                            String remoteVersionName = jsonObject
                                                    .getString("versionName");
                                            int remoteVersionCode = Integer
                                                    .valueOf(jsonObject
                                                            .getString("versionCode"));

                                            PackageManager pm = getActivity()
                                                    .getPackageManager();
                                            PackageInfo pi = pm.getPackageInfo(
                                                    getActivity()
                                                            .getPackageName(),
                                                    0);
                                            String versionName = pi.versionName;
                                            int mVersionCode = pi.versionCode;

                                            url = jsonObject
                                                    .getString("apkFileUrl");

                                            // The same rule as the silent check: only a strictly
                                            // higher remote versionCode shows the upgrade dialog.
                                            if (mVersionCode < remoteVersionCode) {
                                                updateString = "";
                                                mUpdateTv.setText(updateString);
                                                if (mAppUpgradeDialogFragment == null) {
                                                    mAppUpgradeDialogFragment = new AppUpgradeDialogFragment();
                                                    mAppUpgradeDialogFragment.setArguments(new Bundle());
                                                }
                                                mAppUpgradeDialogFragment.getArguments().putString("url", url);
                                                if (!mAppUpgradeDialogFragment
                                                        .isAdded()
                                                        && !mAppUpgradeDialogFragment
                                                                .isVisible()
                                                        && !mAppUpgradeDialogFragment
                                                                .isRemoving()) {
                                                    mAppUpgradeDialogFragment
                                                            .show(getFragmentManager()
                                                                    .beginTransaction(),
                                                                    "AppUpgradeDialogFragment");
                                                }
                                            } else {
                                                // Unlike the silent check, the manual check also
                                                // confirms "latest" in a toast.
                                                updateString = "已是最新版本";
                                                Toast.makeText(getActivity(),
                                                        updateString,
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                                mUpdateTv.setText(updateString);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // getActivity is null once the fragment is detached,
                                            // so the error toast is shown only while attached.
                                            if (getActivity() != null) {
                                                Toast.makeText(getActivity(),
                                                        R.string.sever_error,
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    }
                                }, new ErrorListener() {

                                    @Override
                                    public void onErrorResponse(
                                            VolleyError error) {

                                        if (mDialogFragment != null)
                                        {
                                            mDialogFragment.dismiss();
                                        }
                                        // Both start empty, so an error type not listed below
                                        // opens the dialog with blank text.
                                        String Title = "";
                                        String Message = "";
                                        if (DEBUG) {
                                            Log.v(TAG, "onErrorResponse()");
                                        }

                                        if (error != null) {
                                            error.printStackTrace();

                                            // A timeout gets the internet-error title and a reload
                                            // hint; a connection, server or network error gets the
                                            // server-error title and a try-again message.
                                            if (error instanceof TimeoutError) {
                                                Title = getResources()
                                                        .getString(
                                                                R.string.internet_error);
                                                Message = getResources()
                                                        .getString(
                                                                R.string.load_reapplication);
                                            }
                                            if (error instanceof NoConnectionError
                                                    || error instanceof ServerError
                                                    || error instanceof NetworkError) {
                                                Title = getResources()
                                                        .getString(
                                                                R.string.sever_error);
                                                Message = getResources()
                                                        .getString(
                                                                R.string.tryagain);
                                            }
                                        }

                                        Dialog_Internet_Error
                                                .showMyDialog(
                                                        getActivity(),
                                                        Title,
                                                        new Dialog_Internet_Error.ConfirmListener() {

                                                            @Override
                                                            public void refreshUI() {

                                                                // A retry re-runs the whole manual check, including
                                                                // the progress dialog and the key listener.
                                                                checkUpgrade(); // 加载问题的重试
                                                            }

                                                            @Override
                                                            public void getDialog(
                                                                    Dialog dialog) {

                                                            }

                                                            @Override
                                                            public void cancle() {

                                                            }
                                                        }, Message);
                                    }
                                }).setTag(TAG).setRetryPolicy(
                                new DefaultRetryPolicy(5 * 1000, 1, 1)));
        SingleVolleyUtil.getInstance(getActivity()).start();
    }

    /**
     * One progress dialog, created with the fragment. checkUpgrade shows it, and both checks pass
     * it to RespListener.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment
            .newInstance("正在加载...");

    /**
     * Back cancels every queued request whose tag contains "Center" (TAG "CenterFragment" matches
     * at index 0), closes the progress dialog and consumes the key. Other keys return false and
     * pass through. Requests whose tag lacks "Center" stay in the shared queue.
     */
    OnKeyListener onKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View mView, int keyCode, KeyEvent event) {
            if (DEBUG) {
                Log.v(TAG, "onKey()");
            }
            boolean isCatcheOnKey = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (DEBUG) {
                    Log.v(TAG, "onKey(v, keyCode, event)" + event);
                }
                isCatcheOnKey = true;
                if (SingleVolleyUtil.getInstance(getActivity())
                        .getRequestQueue() != null)
                    SingleVolleyUtil.getInstance(getActivity())
                            .cancelAll(
                                    new RequestFilter() {

                                        @Override
                                        public boolean apply(
                                                Request<?> request) {
                                            return request != null
                                                    && request.getTag() != null
                                                    && request
                                                            .getTag()
                                                            .toString()
                                                            .indexOf(
                                                                    "Center") != -1;
                                        }
                                    });
                mDialogFragment.dismiss();
            }
            return isCatcheOnKey;
        }
    };

    /**
     * AppUpgrade Dialog
     */
    public static class AppUpgradeDialogFragment extends DialogFragment implements
            OnClickListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (DEBUG) {
                Log.v(TAG, "onCreate()");
            }
            super.onCreate(savedInstanceState);
        }

        /**
         * A dialog with no title and a transparent window background. Tapping the upgrade text
         * starts DownPrepare.download with the "url" argument, and any click then closes the
         * dialog.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Requested in onCreateView, before the dialog's content is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            View dialogView = inflater.inflate(
                    R.layout.fragment_upgrade_dialog, container);
            TextView addDynamicTextView = (TextView) dialogView
                    .findViewById(R.id.tlt_upgrade_to_latest);
            addDynamicTextView.setOnClickListener(this);
            return dialogView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tlt_upgrade_to_latest:
                DownPrepare.download(getArguments().getString("url"), getActivity());
                break;
            default:
                break;
            }
            // Runs after every click, so the upgrade tap also closes the dialog once the download
            // has been started.
            dismiss();
        }

        @Override
        public void dismiss() {
            if (DEBUG) {
                Log.v(TAG, "dismiss()");
            }
            // Does nothing while the dialog is not visible. dismissAllowingStateLoss avoids an
            // exception when the dialog is dismissed after state has been saved, and any
            // IllegalStateException is only logged.
            if (this.isVisible())
                try {
                     super.dismissAllowingStateLoss(); //防止异常抛出
                } catch (IllegalStateException e) {
                    Log.e(TAG, "Error dismissing");
                }
        }
    }

    /**
     * 弹出选择对话框-- >仿IOS
     */
    private void showChooseDialog() {
        // A new chooser is built on each call. The top option opens CustomerEditOrAddActivity, the
        // middle one opens RecoderActivity, and the bottom one only closes the chooser.
        final ChooseDialogFragment mChooseDialogFragment = ChooseDialogFragment
                .newInstance("");
        // 添加回调监听
        mChooseDialogFragment.setTopMsg("直接添加");
        mChooseDialogFragment.setMidMsg("从通讯录添加");
        mChooseDialogFragment.setBotMsg("取消");
        mChooseDialogFragment.setOnTopListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the chooser first, when visible, so it is not left behind the new
                // activity.
                if (mChooseDialogFragment != null
                        && mChooseDialogFragment.isVisible()) {
                    mChooseDialogFragment.dismiss();
                }
                // 跳转至个人客户添加界面
                startActivity(new Intent(getActivity(),
                        CustomerEditOrAddActivity.class));
            }
        });
        mChooseDialogFragment.setOnMidListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mChooseDialogFragment != null
                        && mChooseDialogFragment.isVisible()) {
                    mChooseDialogFragment.dismiss();
                }
                // 从通讯录添加
                startActivity(new Intent(getActivity(), RecoderActivity.class));
            }
        });
        mChooseDialogFragment.setOnBottomListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mChooseDialogFragment != null
                        && mChooseDialogFragment.isVisible()) {
                    mChooseDialogFragment.dismiss();
                }
            }
        });
        mChooseDialogFragment.show(getActivity().getSupportFragmentManager(),
                TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.v(TAG, "--- onActivityResult -------");
        }
        // For request 2830, a cancel sends the host to tab 0, and OK calls
        // onViewStateRestored(null), which rebinds the view through updateBindView(true).
        if (requestCode == 2830) {
            if (resultCode == Activity.RESULT_CANCELED) {
                fragTabChange.onTabChange(0);
            } else if (resultCode == Activity.RESULT_OK) {
                onViewStateRestored(null);
            }
        }
        // Both calls below end in bindView on the handler thread: the first always does, and the
        // second does because "needupdate" is true on this path.
        if (requestCode == 9 && data != null
                && data.getBooleanExtra("needupdate", false)) { // 个人资料修改保存后，回到用户中心，重新更新用户中心的ui
            updateUI(UserProfile.getInstance(getActivity()).getUserAccount(),
                    data.getBooleanExtra("refreshHeadPhoto", false));
            updateBindView(data.getBooleanExtra("needupdate", false));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts message 1001 from a new thread; mUpdateUIHandler then runs bindView, which re-reads
     * the account from UserProfile.
     */
    private void updateUI(final UserAccount userAccount, final boolean refreshHeadPhoto) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                message.obj = refreshHeadPhoto;
                mUpdateUIHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The no-argument constructor binds to the looper of the thread that builds the fragment. It
     * also runs the delayed profile open from showBuidInfo.
     */
    private Handler mUpdateUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1001:
                bindView();
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * A fresh name is set on every onCreateView.
     */
    public String tempFileName;// 头像路径
    /**
     * Written by both version checks and copied into the upgrade dialog's "url" argument.
     */
    public String url; // 安装包下载路径
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * Set in onCreateView to the "temp" folder path, with a trailing separator.
     */
    private String imagePath;// 头像文件夹
    private Bitmap photo;// 头像bitmap
    private File picture;// 头像file

    /**
     * Sends needUpdate as a Boolean in message 1001; the handler binds only when it is true.
     */
    private void updateBindView(final boolean needUpdate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                message.obj = needUpdate;
                mUpdateBindViewHandler.sendMessage(message);
            }
        }).start();
    }

    private Handler mUpdateBindViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1001:
                Boolean isTrue = (Boolean) msg.obj;
                // A false value skips the rebind; callers in this class pass true or the
                // "needupdate" flag.
                if (isTrue) {
                    bindView();
                }
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The dot shows only when timeCurrent is strictly greater than timeSave: 1000 against 999
     * shows it, while equal values hide it.
     */
    private void showRedIco(final long timeSave, final long timeCurrent) {
        if (timeCurrent > timeSave)
            mRootView.findViewById(R.id.message_ico_red).setVisibility(
                    View.VISIBLE);
        else
            mRootView.findViewById(R.id.message_ico_red).setVisibility(
                    View.GONE);
    }

    /**
     * The ChangeRedIcoStatus callback. It reads mRootView, so it needs onCreateView to have run
     * first.
     */
    @Override
    public void change(long timeSave, long timeCurrent) {
        showRedIco(timeSave, timeCurrent);
    }

}
