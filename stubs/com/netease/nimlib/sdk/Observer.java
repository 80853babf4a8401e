// Stand-in for the IM SDK (NetEase NIM): an observer of the SDK's events.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
