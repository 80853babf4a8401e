/*
 * Hosts an audio/video call page in a WebView and links it to the call manager and the messaging
 * SDK. When the view is created, it reads the account, extra message and user info from the
 * arguments. It loads the URL found under cardInfo.vrUrl in the extra message, attaches the
 * JavaScript bridge passed in the arguments, then registers a custom-notification observer, a
 * phone-state receiver and itself as the call-state listener. Call-state changes from
 * BaseAVManager arrive in chatTypeChange, which forwards them to the page and to the host's
 * VRListener, or finishes the activity. Notifications are relayed to the page, and onDetach undoes
 * every registration.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.lanberen.nimavchatlibrary.R;
import com.lanberen.nimavchatlibrary.impl.WebFragmentImpl;
import com.lanberen.nimavchatlibrary.impl.WebFragmentInterface;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimlibrary.bean.VRUserInfo;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;
import com.lanberen.nimlibrary.util.OtherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses only build the arguments Bundle: the keys below, plus WebAppImpl, WebAppImplName, and
 * optionally cookieUrl with cookieValues.
 */
public abstract class BaseAVChatFragment extends Fragment implements BaseAVManager.AVChatTypeListener {
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_CHATID = "chatId";
    public static final String KEY_EXTEND_MESSAGE = "extendMessage";
    public static final String KEY_VRUSERINFO = "vruserinfo";

    private Activity activity;
    private WebView web_webview;

    /**
     * Set by onPause so that onResume resumes video only after a real pause, not on the first
     * resume after creation.
     */
    private boolean hasOnPause = false;

    /**
     * Last state received from the manager; it starts as VALID and is replayed to the page each
     * time a page finishes loading.
     */
    public AVChatTypeEnum avChatType = AVChatTypeEnum.VALID;
    public String extendMessage = "";
    public String account = "";
    public VRUserInfo vrUserInfo = null;

    /**
     * Bridge object taken from the arguments; it is cast to WebFragmentInterface wherever it is
     * called.
     */
    private WebFragmentImpl impl;
    /**
     * Set from the host context in onAttach; the subclasses read it too.
     */
    VRListener vrListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_avchat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initWebView because the page URL is parsed out of
        // extendMessage.
        extendMessage = getArguments().getString(KEY_EXTEND_MESSAGE);
        account = getArguments().getString(KEY_ACCOUNT);
        vrUserInfo = (VRUserInfo) getArguments().getSerializable(KEY_VRUSERINFO);
        initWebView(view);
        // Runs after initWebView, so impl is already set when the first custom notification is
        // relayed to the page.
        initAVChatConfig();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // The host activity must implement VRListener, or this cast throws ClassCastException.
        vrListener = (VRListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registrations made in onViewCreated; unregisterReceiver throws
        // IllegalArgumentException if the receiver was never registered.
        terminatedAVChatConfig();
        destoryWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasOnPause) {
            BaseAVManager.getInstance().resumeVideo();
            hasOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video is paused every time the fragment leaves the foreground.
        BaseAVManager.getInstance().pauseVideo();
        hasOnPause = true;
    }

    private void initAVChatConfig() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, true);
        // 注册拨出电话时，来电广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // then register the broadcast receiver
        activity.registerReceiver(receiver, filter);
        // 注册音视频状态变化通知
        BaseAVManager.getInstance().setAvChatTypeListener(this);
        startAVChatConfig();
    }

    /**
     * Public so call state can be observed again, as chatTypeChange does after accepting a
     * callback request.
     */
    public void startAVChatConfig() {
        BaseAVManager.getInstance().observeAVChatState(true);
    }

    private void terminatedAVChatConfig() {
        // 取消监听音视频状态
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, false);
        activity.unregisterReceiver(receiver);
        BaseAVManager.getInstance().setAvChatTypeListener(null);
        endAVChatConfig();
    }

    /**
     * Resets the manager's call parameters and stops observing call state. The notification
     * observer, receiver and listener stay registered, so the page stays live after a call ends.
     */
    private void endAVChatConfig() {
        BaseAVManager.getInstance().reSetParams();
        BaseAVManager.getInstance().observeAVChatState(false);
    }

    /**
     * 自定义通知
     */
    private Observer<CustomNotification> observer = new Observer<CustomNotification>() {
        // Passes the raw notification content string to the page; it only fires between
        // initAVChatConfig and onDetach.
        @Override
        public void onEvent(final CustomNotification message) {
            // 将通知内容转给网页
            ((WebFragmentInterface) impl).onData(message.getContent());
        }
    };

    /**
     * Sends content to account as a peer-to-peer custom notification, without push and without
     * raising an unread count; the outcome is only logged, so callers get no result.
     */
    public void sendCustomNotification(String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        Log.d("NIM_AV_SYNC", "发送成功: " + content);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.d("NIM_AV_SYNC", "发送失败" + code + ": " + content);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.d("NIM_AV_SYNC", "发送失败异常: " + exception.getMessage());
                    }
                });
    }

    public void toggleMute() {
        BaseAVManager.getInstance().toggleMute();
    }

    /**
     * An ack request to call back is either accepted or closes the screen. An invalid channel or a
     * leaving user logs out through the host. Every other state is stored and pushed to the page,
     * and the cases in the switch act on it.
     */
    @Override
    public void chatTypeChange(AVChatTypeEnum avChatType) {
        if (avChatType == AVChatTypeEnum.CALLEE_ACK_REQUEST) {//如果对方是邀请的音视频回拨则判断是否是电话在线
            // When the app is in the background, the screen is closed instead of answering.
            if (!AppUtils.isAppForeground()) {//app在后台的时候则退出改页面
                activity.finish();
            } else {
                try {
                    //app没在后台，判断是不是在这个界面，不在这个界面应该在别的界面
                    Class clazz = Class.forName("com.nimapp.params.NimInitParams");
                    String inComingActivity = clazz.getField("inComingActivity").get(clazz).toString();
                    // Accepts only when the top running class name equals that configured activity
                    // name.
                    if (!(OtherUtils.getTopRunningClass(Utils.getApp()).equals(inComingActivity))) {
                        activity.finish();
                    } else {//如果没有退出程序
                        // Also requires the manager's pending call data to match this screen's
                        // extra message and account. A null avChatData short-circuits before
                        // getExtra is called and closes the screen, as does any mismatch.
                        if (BaseAVManager.avChatData == null || !BaseAVManager.avChatData.getExtra().equals(extendMessage) || !BaseAVManager.avChatData.getAccount().equals(account)) {
                            activity.finish();
                        } else {
                            // Stores the state and observes call state again before receive, so
                            // events from the answered call reach this listener.
                            this.avChatType = avChatType;
                            startAVChatConfig();
                            BaseAVManager.getInstance().receive();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.finish();
                }
            }
        } else if (avChatType == AVChatTypeEnum.INVALIDE_CHANNELID) {
            vrListener.logout();
        } else if (avChatType == AVChatTypeEnum.ON_USER_LEAVE) {
            vrListener.logout();
        } else {
            this.avChatType = avChatType;
            // Computed before the switch because the reject and busy cases show the toast only to
            // users whose role is not AGENT.
            boolean isAgent = UserManager.getUserAccount().getThird() == UserManager.UserRole.AGENT;
            ((WebFragmentInterface) impl).updateChatStatus(avChatType);

            switch (avChatType) {
                case ONLINE_ACK:
                    activity.finish();
                    break;
                case CONN_SUCESS:
                    // The chat id comes from the manager's current call data, not from the
                    // arguments; concatenating it with an empty string gives its String form.
                    vrListener.onCalling(BaseAVManager.avChatData.getChatId() + "");
                    break;
                case CALLEE_ACK_AGREE:
                    vrListener.onCallEstablished(BaseAVManager.avChatData.getChatId() + "");
                    break;
                // 对方拒接
                case CALLEE_ACK_REJECT:
                    // Reject and busy share the same handling: end the call config, then show the
                    // toast to non-agents.
                    endAVChatConfig();
                    if (!isAgent) {
                        ToastUtils.showShort("安家顾问（经纪人）暂时忙，请稍后呼叫");
                    }
                    break;
                // 对方忙
                case CALLEE_ACK_BUSY:
                    endAVChatConfig();
                    if (!isAgent) {
                        ToastUtils.showShort("安家顾问（经纪人）暂时忙，请稍后呼叫");
                    }
                    break;
                // 对方挂断
                case PEER_HANG_UP:
                    // Hang-up and no-response only end the call config; the screen stays open.
                    // States with no case here only update the page.
                    endAVChatConfig();
                    break;
                case PEER_NO_RESPONSE:
                    endAVChatConfig();
                    break;
            }
        }
    }

    /**
     * Reacts only to phone-state changes: when the phone starts ringing, it hangs up the call
     * through the manager with argument 2 and closes the screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                Log.d("NIM_AV_APP", "收到来电");
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                    BaseAVManager.getInstance().hangUp(2);
                    activity.finish();
                }
            }
        }
    };

    private void initWebView(View view) {
        web_webview = view.findViewById(R.id.web_webview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //开启GPU加速
            web_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        web_webview.setSaveEnabled(true);
        web_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        WebSettings webSettings = web_webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Mixed-content mode is set only above KITKAT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(false);
        //注册接口对象
        impl = getArguments().getParcelable("WebAppImpl");
        if (impl != null) {
            // The bridge gets this fragment and the WebView so it can call back into both.
            impl.setFragment(this);
            impl.setWebView(web_webview);
            web_webview.addJavascriptInterface(impl, getArguments().getString("WebAppImplName"));
        }
        // 移除searchBoxJavaBridge_接口导致的安全漏洞
        web_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        web_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replays the stored state after each page load, so the page learns the current
                // status even if it changed before loading finished. With the initial VALID state,
                // this only updates the page status.
                chatTypeChange(avChatType);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
        // 处理cookie
        HashMap<String, String> cookies = new HashMap<String, String>();
        if (getArguments().getString("cookieUrl") != null) {
            ArrayList<String> cookieValues = getArguments().getStringArrayList("cookieValues");
            // cookieValues holds alternating names and values. With five entries, i runs 0 to 1,
            // giving pairs (0,1) and (2,3); the fifth entry is ignored.
            for (int i = 0; i < cookieValues.size() / 2; i++) {
                cookies.put(cookieValues.get(i * 2), cookieValues.get(i * 2 + 1));
            }
            syncCookie(activity, getArguments().getString("cookieUrl"), cookies);
        }

        // 打开页面
        try {
            // The extra message must be JSON with an object cardInfo holding a string vrUrl. If
            // any part is missing, the error is only printed and no page loads.
            JSONObject jsonObject = new JSONObject(extendMessage);
            JSONObject cardInfo = jsonObject.getJSONObject("cardInfo");
            web_webview.loadUrl(cardInfo.getString("vrUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁WebView
     */
    private void destoryWebView() {
        if (web_webview != null) {
            // 如果先调用destroy()方法，则会命中if (isDestroyed()) return;这一行代码，需要先onDetachedFromWindow()，再destroy()
            ViewParent parent = web_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_webview);
            }
            web_webview.stopLoading();
            // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
            web_webview.getSettings().setJavaScriptEnabled(false);
            web_webview.clearHistory();
            web_webview.clearView();
            web_webview.removeAllViews();
            try {
                // Any error from destroy is caught, so the rest of onDetach still runs.
                web_webview.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * @param context context.
     * @param url     the url which sync the cookie.
     * @param values  cookie names mapped to their values.
     */
    private void syncCookie(Context context, String url, HashMap<String, String> values) {
        // createInstance must run before CookieSyncManager.getInstance is used at the end of this
        // method.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped before the new ones are set.
        cookieManager.removeSessionCookie();
        Set<Map.Entry<String, String>> cookies = values.entrySet();
        for (Map.Entry<String, String> cookie : cookies) {
            // Each entry is written as name=value for the given url; the map {a:1, b:2} sets a=1
            // and b=2.
            cookieManager.setCookie(url, cookie.getKey() + "=" + cookie.getValue());
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Implemented by the host activity: onCalling and onCallEstablished receive the chat id as
     * text, and logout is called when the channel id is invalid or the peer leaves.
     */
    public interface VRListener {
        void onCalling(String chatId);

        void onCallEstablished(String chatId);

        void logout();
    }
}
