// Stand-in for the IM SDK (NetEase NIM): the options NIMClient.init takes.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    /** Folder where downloaded attachments are kept. */
    public String sdkStorageRootPath;
}
