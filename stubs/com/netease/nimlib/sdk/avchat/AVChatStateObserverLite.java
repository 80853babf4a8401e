// Stand-in for the IM SDK's calls (NetEase NIM avchat): events of the audio/video engine.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;
import java.util.Set;

public interface AVChatStateObserverLite {
    /**
     * Of these methods, AVChatManager calls only this one, once per placed call, when hangUp2 or
     * disableRtc ends it.
     */
    void onLeaveChannel();

    void onCallEstablished();

    void onDisconnectServer(int code);

    void onNetworkQuality(String user, int quality, AVChatNetworkStats stats);

    void onJoinedChannel(int code, String audioFile, String videoFile, int secsecID);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onConnectionTypeChanged(int netType);

    void onAudioDeviceChanged(int audioRouter, Set<Integer> devices, boolean isSpeakerOn);

    void onProtocolIncompatible(int status);

    void onDeviceEvent(int code, String desc);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onLiveEvent(int event);

    void onFirstVideoFrameAvailable(String account);

    void onVideoFpsReported(String account, int fps);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onFirstVideoFrameRendered(String user);

    void onVideoFrameResolutionChanged(String user, int width, int height, int rotate);
}
