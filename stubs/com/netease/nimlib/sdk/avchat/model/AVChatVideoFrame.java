// Stand-in for the IM SDK's calls (NetEase NIM avchat): a type the engine's observer passes; the stand-in engine
// never makes one.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
