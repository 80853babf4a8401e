// Stand-in for the IM SDK (NetEase NIM): what a non-text message carries. Custom attachments implement it.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
