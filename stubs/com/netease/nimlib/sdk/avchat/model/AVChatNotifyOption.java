// Stand-in for the IM SDK's calls (NetEase NIM avchat): how a call is announced, and the app's data for the callee.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public boolean apnsInuse;
    public boolean apnsBadge;
    public boolean apnsWithPrefix;
    public String apnsContent;
    public String extendMessage;
}
