/*
 * Wraps the AVChat SDK's audio-call lifecycle in one lazily created singleton: call places a call,
 * receive accepts one, and hangUp, beHangUp and stop end it. Static avChatData holds the single
 * current call, and every SDK observer compares incoming chat ids against it; stop clears it along
 * with the established flag and the receiver's phone state. registerInComingObserver and
 * observeAVChatState must be called before incoming calls, hang-ups, acknowledgements and channel
 * events are handled at all. State changes go to the one registered AVChatTypeListener, and some
 * events fall back to an RxBus post when no listener is set.
 */
package com.lanberen.nimavchatlibrary.manager;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.lanberen.nimavchatlibrary.R;
import com.lanberen.nimavchatlibrary.module.AVChatTimeoutObserver;
import com.lanberen.nimavchatlibrary.module.SimpleAVChatStateObserver;
import com.lanberen.nimavchatlibrary.receiver.IncomingCallReceiver;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;
import com.lanberen.nimlibrary.util.OtherUtils;
import com.lanberen.nimlibrary.util.RxBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseAVManager {

    /**
     * Receives every call-state change the manager reports; only one listener is held, so
     * setAvChatTypeListener replaces any earlier one.
     */
    public interface AVChatTypeListener {
        void chatTypeChange(AVChatTypeEnum avChatTypeEnum);
    }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BaseAVManager manager = null;
    private AVChatTypeListener avChatTypeListener = null;
    /**
     * Static flag set only by onCallEstablished and cleared by stop; showQuitToast reads it for
     * close codes 0 and 2.
     */
    private static AtomicBoolean isCallEstablish = new AtomicBoolean(false);

    /**
     * Records whether pauseVideo muted the microphone itself, so resumeVideo unmutes only in that
     * case and leaves a mute the user chose in place.
     */
    private boolean needRestoreLocalAudio = false;

    /**
     * Current call, or null when idle. It is set on call success and by observeIncomingCall, and
     * cleared by stop or a failed channel join; the observers ignore events whose chat id differs
     * from this one.
     */
    public static AVChatData avChatData = null;

    /**
     * The unsynchronized check avoids locking once the instance exists; the second check inside
     * the lock stops two threads from both constructing one.
     */
    public static BaseAVManager getInstance() {
        if (manager==null) {
            synchronized (BaseAVManager.class) {
                if (manager==null) {
                    manager = new BaseAVManager();
                }
            }
        }
        return manager;
    }

    public void setAvChatTypeListener(AVChatTypeListener avChatTypeListener) {
        this.avChatTypeListener = avChatTypeListener;
    }

    // 重置参数
    public void reSetParams(){
        // Clears the pause memory and unmutes, so a new call does not start muted by a previous
        // one.
        needRestoreLocalAudio = false;
        AVChatManager.getInstance().muteLocalAudio(false);
    }

    /**
     * 构建VR带看
     * @param account 被叫账号
     * @param extendMessage 扩展信息
     */
    public void call(String account,String extendMessage) {
        // RTC must be enabled and the audio parameters set before call2; stop disables RTC again.
        initAVChatParams();
        AVChatNotifyOption option = new AVChatNotifyOption();
        // Push options sent with the invite: push enabled, no badge, no sender prefix and a fixed
        // content line; extendMessage is attached to the call.
        option.apnsInuse = true;
        option.apnsBadge = false;
        option.apnsWithPrefix = false;
        option.apnsContent = "用户发起一条VR带看请求";
        option.extendMessage = extendMessage;
        AVChatManager.getInstance().call2(account, AVChatType.AUDIO, option, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Stored so later observer events carrying this chat id are recognized and hangUp
                // can end this call.
                BaseAVManager.avChatData = data;
                Log.d("NIM_AV_APP","呼叫成功");
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONN_SUCESS);
                }
            }

            @Override
            public void onFailed(int code) {
                // 403 shows the no-permission string and every other code shows the raw code, e.g.
                // 408 gives the failure text plus 408; in both cases stop releases RTC and clears
                // state.
                if (code == 403) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_no_permission));
                } else {
                    ToastUtils.showShort("发起通话失败，错误代码" + code);
                }
                stop();
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions show nothing to the user, but stop still resets state so another call
                // can be placed.
                stop();
            }
        });
    }

    /**
     * 接通VR带看
     */
    public void receive() {
        // Accepts the call stored by observeIncomingCall, so avChatData must be non-null when this
        // runs.
        initAVChatParams();
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                ToastUtils.showShort("接听成功");
            }

            @Override
            public void onFailed(int code) {
                // -1 is reported as local audio failing to start. Every failure goes through
                // hangUp(20), which sends hangUp2 for the stored call before the local cleanup.
                if (code == -1) {
                    ToastUtils.showShort("本地音频启动失败");
                } else {
                    ToastUtils.showShort("建立连接失败");
                }
                hangUp(20);
            }

            @Override
            public void onException(Throwable exception) {
                hangUp(20);
            }
        });
    }

    /**
     * 被动通话超时，需要td掉对方
     */
    public void timeout() {
        // Code 20 makes hangUp send hangUp2 for the stored call before cleaning up locally; the
        // listener is then told the peer did not respond.
        hangUp(20);
        if (avChatTypeListener!=null) {
            avChatTypeListener.chatTypeChange(AVChatTypeEnum.PEER_NO_RESPONSE);
        }
    }

    /**
     * 挂断VR带看
     * @param code 挂断原因
     */
    public void hangUp(int code) {
        // Only codes 2, 19, 20 and 5 send hangUp2, and only while a call is stored; its result is
        // only logged. Any other code just cleans up and toasts, e.g. hangUp(6) skips the server
        // call and shows the peer-busy message.
        if (code == 2
                || code == 19
                || code == 20
                || code == 5) {
            if (avChatData!=null) {
                AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("NIM_AV_APP", "挂断成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.d("NIM_AV_APP", "挂断失败：" + code);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.d("NIM_AV_APP", "挂断出现异常：" + throwable.getMessage());
                    }
                });
            }
        }
        // Runs right after hangUp2 is issued, without waiting for its callback; stop clearing
        // avChatData does not affect that request, because the chat id was already read.
        beHangUp(code);
    }

    private void beHangUp(int code) {
        stop();
        showQuitToast(code);
    }

    /**
     * Returns everything to idle for the next call: the established flag, RTC, the receiver's
     * phone-call state and the stored call. Failures, hang-ups and online acks all end here.
     */
    public void stop() {
        isCallEstablish.set(false);
        AVChatManager.getInstance().disableRtc();
        IncomingCallReceiver.stateEnum = IncomingCallReceiver.PhoneCallStateEnum.IDLE;
        avChatData = null;
    }

    public void resumeVideo() {
        if (needRestoreLocalAudio) {
            AVChatManager.getInstance().muteLocalAudio(false);
            needRestoreLocalAudio = false;
        }
    }

    public void pauseVideo() {
        // Mutes only when the microphone is live and records that it did, so a microphone the user
        // had already muted stays muted after resumeVideo.
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            needRestoreLocalAudio = true;
        }
    }

    public void toggleMute() {
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
        } else {
            AVChatManager.getInstance().muteLocalAudio(false);
        }
    }

    /**
     * VR带看挂断消息
     * @param closeType 挂断原因
     */
    private void showQuitToast(int closeType) {
        // Maps a close code to a toast. Codes 4, 8 and 10 share the network-error message, and
        // unlisted codes such as 19 or 20 show nothing; onJoinedChannel reuses 8 and 14 here.
        switch (closeType) {
            case 6:
                ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_peer_busy));
                break;
            case 5:
                ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_call_reject));
                break;
            case 14:
                ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_invalid_channel_id));
                break;
            case 4:
            case 8:
            case 10:
                ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_net_error_then_quit));
                break;
            case 0:
            case 2:
                if (isCallEstablish.get()) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.avchat_call_finish));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 咨询观察者
     */
    private Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            // If no call is stored but the SDK still reports a current chat id, that leftover chat
            // is hung up first. observeIncomingCall runs on success, failure and exception alike,
            // so the new invite is always processed.
            if (avChatData==null && AVChatManager.getInstance().getCurrentChatId()!=0) {
                AVChatManager.getInstance().hangUp2(AVChatManager.getInstance().getCurrentChatId(),new AVChatCallback<Void>(){
                    @Override
                    public void onSuccess(Void v) {
                        observeIncomingCall(data);
                    }

                    @Override
                    public void onFailed(int code) {
                        observeIncomingCall(data);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        observeIncomingCall(data);
                    }
                });
            } else {
                observeIncomingCall(data);
            }
        }
    };

    /**
     * 咨询观察者
     * @param data
     */
    final void observeIncomingCall(AVChatData data) {
        // The invite is refused when the phone state is not IDLE, a call is already stored, or the
        // SDK still has an active chat id. The caller is then sent control command 9 and nothing
        // is stored.
        if (IncomingCallReceiver.stateEnum!= IncomingCallReceiver.PhoneCallStateEnum.IDLE || avChatData!=null || AVChatManager.getInstance().getCurrentChatId()!=0) {
            ToastUtils.showShort("通知占线");
            AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
            return;
        }
        // Stored before the listener is notified, so chatTypeChange handlers and a later receive
        // can read it.
        avChatData = data;
        // 重置参数
        reSetParams();
        // 提示来电信息
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(data.getAccount());
        // Shows the raw account id when no user info is cached for the caller.
        ToastUtils.showShort((userInfo==null?data.getAccount():userInfo.getName())+"要求进行VR带看");
        if (avChatTypeListener!=null) {
            avChatTypeListener.chatTypeChange(AVChatTypeEnum.CALLEE_ACK_REQUEST);
        }
        try {
            // Reads the class name in the inComingActivity field of
            // com.nimapp.params.NimInitParams. If that activity is not the top running class, it
            // calls openTelAVChatActivity with the call's extra and its chat id as a string.
            Class clazz = Class.forName("com.nimapp.params.NimInitParams");
            Field field = clazz.getField("inComingActivity");
            String name = field.get(clazz).toString();
            // 如果当前进程不是接听activity 就打开activity
            if (!OtherUtils.getTopRunningClass(Utils.getApp()).equals(name)) {
                Method method = clazz.getDeclaredMethod("openTelAVChatActivity",String.class,String.class);
                method.invoke(clazz,avChatData.getExtra(),avChatData.getChatId()+"");
                // 注册接听超时
                registTimeoutNotification();
            }
        } catch (Exception e) {
            // Any reflection failure, such as the class or method not being found, is only
            // printed; the call stays stored and the listener has already been notified.
            e.printStackTrace();
        }
    }

    public void registerInComingObserver() {
        // Registers the incoming-call, hang-up, callee-ack and online-ack observers; each is a
        // field, so the same instances would be passed to unregister them.
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpNotificationObserver, true);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckNotificationObserve, true);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckNotificationObserve, true);
    }

    /**
     * 音视频状态监听
     * @param register
     */
    public void observeAVChatState(boolean register) {
        // Passing false removes the same observer instance that true added.
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, register);
    }
    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {
        @Override
        public void onUserLeave(String account, int event) {
            super.onUserLeave(account, event);
            Log.d("NIM_AV_APP","onUserLeave "+account+"离开："+event);
            // Leave event 0 is ignored. Any other event ends the call with code 2, which also
            // sends hangUp2, but only when a listener is set, because the outer check requires
            // one.
            if (event!=0 && avChatTypeListener!=null) {
                hangUp(2);
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.ON_USER_LEAVE);
                }
            }
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int secsecID) {
            super.onJoinedChannel(code, audioFile, videoFile, secsecID);
            Log.d("NIM_AV_APP","onJoinedChannel 当前状态code："+code);
            // 200 means the channel was joined. Any other code clears the stored call and reports
            // an error through showQuitToast codes: 101 (timeout), 401 (auth failure) and unknown
            // codes use 8, and 417 (invalid channel id) uses 14.
            if (code==200) {
                Log.d("NIM_AV_APP","onJoinedChannel 连接成功");
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONN);
                }
            } else {
                avChatData = null;
                if (code==101) {
                    Log.d("NIM_AV_APP","onJoinedChannel 连接超时");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONFIG_ERROR);
                    }
                    showQuitToast(8);
                } else if (code==401) {
                    Log.d("NIM_AV_APP","onJoinedChannel 验证失败");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONFIG_ERROR);
                    }
                    showQuitToast(8);
                } else if (code==417) {
                    Log.d("NIM_AV_APP","onJoinedChannel 无效的channelId");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.INVALIDE_CHANNELID);
                    }
                    showQuitToast(14);
                } else {
                    Log.d("NIM_AV_APP","onJoinedChannel 连接服务器错误，直接退出");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CONFIG_ERROR);
                    }
                    showQuitToast(8);
                }
            }
        }

        @Override
        public void onCallEstablished() {
            super.onCallEstablished();
            Log.d("NIM_AV_APP","onCallEstablished");
            // Sets the flag that showQuitToast checks for close codes 0 and 2.
            isCallEstablish.set(true);
            if (avChatTypeListener!=null) {
                avChatTypeListener.chatTypeChange(AVChatTypeEnum.CALLEE_ACK_AGREE);
            }
        }

        @Override
        public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean isSpeakerOn) {
            super.onAudioDeviceChanged(device, devices, isSpeakerOn);
            // 仅外放设备打开扬声器
            if (device == 0) {
                AVChatManager.getInstance().setSpeaker(true);
            } else {
                AVChatManager.getInstance().setSpeaker(false);
            }
        }

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            super.onNetworkQuality(account, quality, stats);
        }
    };

    private Observer<AVChatCommonEvent> hangUpNotificationObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent netCallNotification) {
            // Hang-ups for other or stale chats are ignored by comparing their chat id with the
            // stored call's.
            if (avChatData==null) {
                return;
            }
            if (netCallNotification.getChatId()==avChatData.getChatId()) {
                Log.d("NIM_AV_APP","收到对方挂断电话");
                // 提示挂断信息
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(netCallNotification.getAccount());
                ToastUtils.showShort((userInfo == null ? netCallNotification.getAccount() : userInfo.getName()) + "终止VR带看");
                // Uses beHangUp rather than hangUp because the peer already ended the chat, so no
                // hangUp2 is sent; only local cleanup and the code-2 toast run.
                beHangUp(2);
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.PEER_HANG_UP);
                } else {
                    RxBus.getDefault().post(AVChatTypeEnum.PEER_HANG_UP);
                    unregistTimeoutNotification();
                }
            }
        }
    };

    private Observer<AVChatCalleeAckEvent> calleeAckNotificationObserve = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Only acks for the stored call are handled. Busy and reject are passed to the
            // listener without hanging up here; agree is only logged, and the connected state
            // comes from onCallEstablished.
            if (avChatData!=null && avChatData.getChatId()==ackInfo.getChatId()) {
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    Log.d("NIM_AV_APP","被叫方正在忙");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CALLEE_ACK_BUSY);
                    }
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    Log.d("NIM_AV_APP", "被叫方拒绝通话");
                    if (avChatTypeListener!=null) {
                        avChatTypeListener.chatTypeChange(AVChatTypeEnum.CALLEE_ACK_REJECT);
                    }
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    Log.d("NIM_AV_APP", "被叫方同意通话");
                }
            }
        }
    };

    private Observer<AVChatOnlineAckEvent> onlineAckNotificationObserve = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            if (avChatData!=null && avChatData.getChatId()==ackInfo.getChatId()) {
                // Code 20 in beHangUp sends no hangUp2 and no toast; the explicit toast below
                // reports that another online device of this user responded.
                beHangUp(20);

                ToastUtils.showShort("同时在线的其他端对主叫方的响应");
                if (avChatTypeListener!=null) {
                    avChatTypeListener.chatTypeChange(AVChatTypeEnum.ONLINE_ACK);
                } else {
                    RxBus.getDefault().post(AVChatTypeEnum.ONLINE_ACK);
                }
            }
        }
    };

    /**
     * 接听超时观察者
     */
    private Observer<Integer> timeoutObserver = integer -> {
        // Fires when the answer timeout elapses. It hangs up only if a call is still stored, but
        // it always posts PEER_HANG_UP and unregisters itself so it does not stay registered.
        if (avChatData!=null) {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(avChatData.getAccount());
            ToastUtils.showShort((userInfo == null ? avChatData.getAccount() : userInfo.getName()) + "终止VR带看");
            hangUp(20);
        }
        RxBus.getDefault().post(AVChatTypeEnum.PEER_HANG_UP);
        unregistTimeoutNotification();
    };

    /**
     * 注册接听超时
     */
    private void registTimeoutNotification() {
        // Registers the same instance that unregistTimeoutNotification removes.
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, true);
    }

    public void unregistTimeoutNotification() {
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false);
    }

    private void initAVChatParams() {
        // Shared by call and receive: enables RTC, then turns on high-quality audio and
        // server-side audio recording with record mode 0, and starts on the loudspeaker.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_RECORD_MODE, 0);
        AVChatManager.getInstance().setSpeaker(true);
    }
}
