// Stand-in for the IM SDK (NetEase NIM): the phone makers' push channels. They are outside services (a device part
// here): the handler is kept, and no maker's push reaches this process to call it.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
