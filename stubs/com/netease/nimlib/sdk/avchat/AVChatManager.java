// Stand-in for the IM SDK's calls (NetEase NIM avchat): the audio engine and call signalling are a device, not
// rebuilt. This plain engine keeps its settings and the calls it places, and reports each operation through its
// callback and the state observers. No other party is reachable, so no call comes in and none is answered.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Map<String, Object> parameters = new HashMap<>();
    private final List<AVChatStateObserverLite> stateObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new ArrayList<>();
    private boolean rtcEnabled;
    private boolean speaker;
    private boolean muted;
    private long currentChatId;
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enableRtc() {
        rtcEnabled = true;
    }

    /** Turns the engine off, leaving any channel. */
    public synchronized void disableRtc() {
        rtcEnabled = false;
        leave();
    }

    public synchronized void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public synchronized void setSpeaker(boolean on) {
        speaker = on;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        muted = mute;
    }

    public synchronized boolean isLocalAudioMuted() {
        return muted;
    }

    public synchronized long getCurrentChatId() {
        return currentChatId;
    }

    /** Places a call; it rings until hung up, as nobody can answer it here. */
    public synchronized void call2(String account, AVChatType type, AVChatNotifyOption option,
                                   AVChatCallback<AVChatData> callback) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            callback.onFailed(1000);
        } else if (!rtcEnabled) {
            callback.onFailed(-1);
        } else if (currentChatId != 0) {
            callback.onFailed(409);
        } else {
            currentChatId = nextChatId++;
            callback.onSuccess(new AVChatData(currentChatId, account, option.extendMessage));
        }
    }

    /** Answers an incoming call; with none coming in here, the chat id is never one to answer. */
    public synchronized void accept2(long chatId, AVChatCallback<Void> callback) {
        callback.onFailed(rtcEnabled ? 404 : -1);
    }

    public synchronized void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (chatId == 0 || chatId != currentChatId) {
            callback.onFailed(404);
            return;
        }
        leave();
        callback.onSuccess(null);
    }

    private void leave() {
        if (currentChatId != 0) {
            currentChatId = 0;
            for (AVChatStateObserverLite observer : new ArrayList<>(stateObservers)) {
                observer.onLeaveChannel();
            }
        }
    }

    public synchronized void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public synchronized void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        register(stateObservers, observer, register);
    }

    public synchronized void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingCallObservers, observer, register);
    }

    public synchronized void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        register(hangUpObservers, observer, register);
    }

    public synchronized void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(calleeAckObservers, observer, register);
    }

    public synchronized void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        register(onlineAckObservers, observer, register);
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }
}
