// Stand-in for the IM SDK (NetEase NIM): the format of a voice recording.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC, AMR
}
