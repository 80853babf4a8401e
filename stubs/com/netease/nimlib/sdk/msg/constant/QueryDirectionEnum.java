// Stand-in for the IM SDK (NetEase NIM): page older or newer than the anchor message.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
