/*
 * Gives empty implementations of every callback in the lightweight audio/video chat state observer
 * interface, so a subclass can override only the events it needs. The void callbacks do nothing,
 * and both frame filters return false.
 */
package com.lanberen.nimavchatlibrary.module;

import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Holds no state and can be registered as it is; each event is ignored until a subclass overrides
 * the matching method.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserverLite {
    @Override
    public void onLeaveChannel(){

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDisconnectServer(int code) {

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int secsecID) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onAudioDeviceChanged(int audioRouter, Set<Integer> devices, boolean isSpeakerOn) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // Always false here; a subclass that inspects or changes audio frames overrides this and
        // returns its own result.
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Same default as the audio filter, whatever maybeDualInput is.
        return false;
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {

    }

}
