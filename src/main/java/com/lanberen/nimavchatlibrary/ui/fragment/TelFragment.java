/*
 * Shows an incoming VR-tour call screen, filled from the JSON extra of the pending call in
 * BaseAVManager.avChatData, and lets the user answer or reject it. While the view exists, it plays
 * a ring and listens on RxBus for AVChatTypeEnum events, closing the host activity when the peer
 * hangs up or another client answers. Answering runs a chain of checks (call data, audio
 * permission, login status, customer account) and then hands the call off through a reflective
 * method call. A failing check either hangs up or only shows a toast, and the host activity hears
 * each decision through TelVRListener.
 */
package com.lanberen.nimavchatlibrary.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimavchatlibrary.R;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimavchatlibrary.util.AVChatSoundPlayer;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;
import com.lanberen.nimlibrary.util.OtherUtils;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class TelFragment extends Fragment {

    // view
    private Activity activity;

    // disposable
    private Disposable disposable;

    private TelVRListener telVRListener;
    /**
     * Callbacks to the host activity: accept and reject fire from the matching buttons, and
     * audioPermission fires when answering finds RECORD_AUDIO not granted.
     */
    public interface TelVRListener {
        void accept();
        void reject();
        void audioPermission();
    }

    public static final String TelFragmentAccid="TelFragmentAccid";
    /**
     * Stores the account id in the arguments bundle under TelFragmentAccid, so it survives
     * fragment re-creation; this class never reads it back.
     */
    public static TelFragment getInstance(String accid) {
        TelFragment fragment=new TelFragment();
        Bundle bundle=new Bundle();
        bundle.putString(TelFragmentAccid, accid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // The host activity must implement TelVRListener, or this cast throws ClassCastException
        // during attach.
        telVRListener = (TelVRListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The ring and the RxBus subscription start here and are kept until onDestroyView, which
        // stops the ring and disposes the subscription.
        super.onViewCreated(view, savedInstanceState);
        // 播放铃声
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        // 监听通话状态
        disposable= RxBus.getDefault().toObservable(AVChatTypeEnum.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(avChatType -> {
                    // 处理对方挂断
                    if (avChatType==AVChatTypeEnum.PEER_HANG_UP) {
                        // PEER_HANG_UP and ONLINE_ACK both close the screen in the same way;
                        // observeOn puts these finish calls on the main thread.
                        activity.finish();
                    }
                    // 其他端已响应
                    if (avChatType==AVChatTypeEnum.ONLINE_ACK) {
                        activity.finish();
                    }
                }).subscribe();
        // 接听点击事件
        view.findViewById(R.id.btn_receive).setOnClickListener(v -> {
            receive();
        });
        // 拒绝点击事件
        view.findViewById(R.id.btn_reject).setOnClickListener(v -> {
            if (telVRListener!=null) {
                telVRListener.reject();
            }
            if(BaseAVManager.avChatData != null) {
                // Hangs up only if a call is pending, but the activity is closed in every case.
                BaseAVManager.getInstance().hangUp(20);
            }
            activity.finish();
        });
        // 处理数据
        if (BaseAVManager.avChatData!=null) {
            try {
                // The extra must hold "cardInfo" and "customer" objects, and getString throws
                // JSONException when customerNickname, houseTitle, coverPic or price is absent.
                // That exception skips the remaining fields and shows a toast, while fields
                // already set keep their text. unitType, apartment and buildarea use optString, so
                // a missing one does not abort.
                JSONObject jsonObjectExtra = new JSONObject(BaseAVManager.avChatData.getExtra());
                JSONObject jsonObjectCard = jsonObjectExtra.getJSONObject("cardInfo");
                JSONObject jsonObjectCustomer = jsonObjectExtra.getJSONObject("customer");
                ((TextView)view.findViewById(R.id.tv_callinfo)).setText("淘房用户" + jsonObjectCustomer.getString("customerNickname") + "发起VR带看");
                ((TextView)view.findViewById(R.id.tv_housetitle)).setText(jsonObjectCard.getString("houseTitle"));

                // Decodes the cover at most 150 by 150 dp; for example, on a density-2 screen that
                // is 300 by 300 pixels.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(jsonObjectCard.getString("coverPic")))
                        .setResizeOptions(new ResizeOptions(SizeUtils.dp2px(150), SizeUtils.dp2px(150)))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true)
                        .build();
                ((SimpleDraweeView)view.findViewById(R.id.iv_housepic)).setController(controller);

                ((TextView)view.findViewById(R.id.tv_housecontent)).setText(jsonObjectCard.optString("unitType") + " "
                        + jsonObjectCard.optString("apartment") + " "
                        + jsonObjectCard.optString("buildarea"));
                ((TextView)view.findViewById(R.id.tv_houseprice)).setText(jsonObjectCard.getString("price"));
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort("数据异常");
            }
        }
        else {
            // With no call data there is nothing to show, so the screen closes and the manager is
            // stopped.
            activity.finish();
            BaseAVManager.getInstance().stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The disposable is always set by onViewCreated, and disposing it stops bus events from
        // finishing the activity after the view is gone.
        disposable.dispose();
        // The ring stops and the timeout notification is unregistered whenever the view is torn
        // down, whether by answering, rejecting or a remote event.
        AVChatSoundPlayer.instance().stop();
        // 注销超时广播
        BaseAVManager.getInstance().unregistTimeoutNotification();
    }

    /**
     * **************************** 音视频事件 *******************************
     */

    // 接听电话
    private void receive() {
        if (BaseAVManager.avChatData==null) {
            activity.finish();
            return;
        }

        if (telVRListener!=null) {
            // accept fires before the permission and login checks, so the host is told even when
            // answering stops below.
            telVRListener.accept();
        }

        // 权限检查
        if (OtherUtils.lacksPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            // 如果没有权限通过，就不再进行下一步操作，以免出现通道连接上却没有双通的问题
            telVRListener.audioPermission();
            return;
        }

        // 网络检查
        if (NIMClient.getStatus()!= StatusCode.LOGINED) {
            // 未登录，不再进行下一步操作
            ToastUtils.showShort("网络异常，请稍后重试");
            // Only StatusCode.LOGINED passes. The screen stays open, so the user can press answer
            // again.
            return;
        }

        try {
            JSONObject jsonObjectExtra = new JSONObject(BaseAVManager.avChatData.getExtra());
            // 如果没有customerAccid，不能接听视频
            JSONObject jsonObject = jsonObjectExtra.getJSONObject("customer");
            // An empty customerAccid hangs up and closes, while a missing key throws
            // JSONException, which the catch below handles the same way.
            if (TextUtils.isEmpty(jsonObject.getString("customerAccid"))) {
                if(BaseAVManager.avChatData != null) {
                    BaseAVManager.getInstance().hangUp(20);
                }
                activity.finish();
                return;
            }

            // 反射接听
            Class clazz = Class.forName("com.nimapp.params.NimInitParams");
            // Looks up onCallReceive by name at runtime with an (Activity, String, String, String)
            // signature and passes the caller account, the raw extra JSON and the chat id as text.
            Method method = clazz.getDeclaredMethod("onCallReceive", Activity.class, String.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(clazz, activity, BaseAVManager.avChatData.getAccount(), BaseAVManager.avChatData.getExtra(), BaseAVManager.avChatData.getChatId()+"");
        } catch (Exception e) {
            // Catches every failure here: bad JSON, a missing class or method, or an exception
            // thrown by the invoked method. Each one gives a toast, a hang-up and a closed screen.
            e.printStackTrace();
            ToastUtils.showShort("数据异常，终止VR带看");
            // 如果有问题直接挂断
            if(BaseAVManager.avChatData != null) {
                BaseAVManager.getInstance().hangUp(20);
            }
            activity.finish();
        }
    }

}
